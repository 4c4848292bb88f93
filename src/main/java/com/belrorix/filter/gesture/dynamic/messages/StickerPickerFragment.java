/*
 * Builds a tabbed pager of sticker pages when its view is created. It adds an optional leading
 * page when the s/d asset folder has more than one entry, then a Selfie page when the built-in
 * catalog is non-empty. After those comes one page per non-empty subfolder of the resource assets,
 * in numeric-name order. Every page is a StickerFrameFragment whose argument bundle carries an id
 * from nextItemId, which counts up in the order pages are added. A sticker folder named in the
 * arguments becomes the page shown first, and updateExpandButton later changes the expand icon's
 * tint.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.applovin.impl.StickerTabProvider;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.filter.panels.StickerFrameFragment;
import app.sticker.StickerCatalog;
import model.Sticker;

import sweet.selfie.filters.snap.R;

public class StickerPickerFragment extends Fragment {

  public static final int NO_TAB = 0;

  public FragmentActivity hostActivity;
  public ViewPager viewPager;

  public List<Integer> stickerIndexes;
  public List<Sticker> stickerItems;

  public SmartTabLayout tabLayout;
  public FragmentPagerItemAdapter pagerAdapter;
  public ImageView expandButton;

  /**
   * Stays -1 until a page matches the selectedSticker argument; then it holds that page's id.
   */
  public int selectedItemId = -1;

  public StickerHost host;
  public String[] resourceNames;
  public String[] previewPaths;
  public String defaultPreviewPath;

  public int selectedPosition;
  /**
   * Source of page ids: it starts at 0 and rises by one per added page, so on the first build an
   * id equals the page's index in the pager.
   */
  public int nextItemId = 0;

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    try {
      // Stays null when the host context does not implement StickerHost.
      host = (StickerHost) context;
    } catch (ClassCastException e) {
      // the host callback is optional
    }
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hostActivity = getActivity();
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.vswfqefragment_sticker_frame, container, false);

    tabLayout = view.findViewById(R.id.stl_fragment_sticker_frame);
    viewPager = view.findViewById(R.id.vpg_fragment_sticker_frame);
    expandButton = view.findViewById(R.id.imv_sticker_frame_expand);
    view.findViewById(R.id.rlt_fragment_sticker_shop)
      .setOnClickListener(new RefreshClickListener(this));

    final Bundle arguments = getArguments();
    String name = null;
    if (arguments != null) {
      name = arguments.getString("selectedSticker", null);
      selectedPosition = arguments.getInt("selectedStickerPos", -1);
      arguments.getString("name", null);
      if (arguments.getBoolean("darkTheme", false)) {
        view.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.sticker_background_dark));
      }
    }

    stickerIndexes = new ArrayList<Integer>();
    stickerItems = new ArrayList<Sticker>();

    final FragmentPagerItems pages = new FragmentPagerItems(getActivity());
    // Number of pages placed ahead of the resource folders, 0 to 2; it offsets indexes into
    // previewPaths.
    int startIndex = 0;
    try {
      final String[] defaultStickers = getActivity().getAssets().list("s/d");
      // A single entry is not enough; the first entry becomes the leading page's preview, stored
      // apart from previewPaths.
      if (defaultStickers != null && defaultStickers.length > 1) {
        startIndex = 1;
        defaultPreviewPath = "s/d/" + defaultStickers[0];
        Bundle dbundle = new Bundle();
        dbundle.putBoolean("is_shift", true);
        dbundle.putInt("id", nextItemId++);
        pages.add(FragmentPagerItem.of("Default", 1.0f, StickerFrameFragment.class, dbundle));
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    if (StickerCatalog.builtInStickers != null && StickerCatalog.builtInStickers.length > 0) {
      startIndex++;
      Bundle ebundle = new Bundle();
      ebundle.putBoolean("sticker_sprite", true);
      ebundle.putInt("id", nextItemId++);
      pages.add(FragmentPagerItem.of("Selfie", 1.0f, StickerFrameFragment.class, ebundle));
    }

    try {
      // If listing fails, a toast is shown and no folder pages are added.
      resourceNames = hostActivity.getAssets().list("resource");
      Arrays.sort(resourceNames, NumericNameComparator.INSTANCE);
    } catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(hostActivity, "Cannot load stickers!", Toast.LENGTH_LONG).show();
    }

    if (resourceNames != null && resourceNames.length > 0) {
      // Slots below startIndex are not filled here, and a skipped folder leaves its slot null.
      previewPaths = new String[resourceNames.length + startIndex];
      for (int x = 0; x < resourceNames.length; x++) {
        try {
          final String[] sounds = hostActivity.getAssets().list("resource/" + resourceNames[x]);
          // An empty folder (or a plain file) has no preview and adds no page.
          if (sounds == null || sounds.length == 0) {
            continue;
          }
          // Example: with two leading pages, folder 0 stores its first file's path in slot 2.
          previewPaths[x+startIndex] = "resource/" + resourceNames[x] + "/" + sounds[0];

          Bundle bundle = new Bundle();
          bundle.putString("sticker_list", resourceNames[x]);
          bundle.putInt("id", nextItemId);
          // Matching the named folder records this page's id and passes the requested item
          // position to that page.
          if (name != null && name.equals(resourceNames[x])) {
            selectedItemId = nextItemId;
            bundle.putInt("click_item", selectedPosition);
          }

          pages.add(FragmentPagerItem.of(resourceNames[x], 1.0f, StickerFrameFragment.class, bundle));
          // Incremented only after a page is added, so skipped folders use up no id.
          nextItemId++;
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    pagerAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), pages);
    viewPager.setAdapter(pagerAdapter);

    final LayoutInflater tabLayoutInflater = LayoutInflater.from(hostActivity);

    tabLayout.setCustomTabView(new StickerTabProvider(this, tabLayoutInflater));
    tabLayout.setOnTabClickListener(new com.applovin.impl.sdk.ad.StickerTabClickListener(this));
    tabLayout.setViewPager(viewPager);

    // Id 0 is the first page, which the pager shows by default; ids match pager positions because
    // pages were added in id order.
    if (selectedItemId > 0) {
      viewPager.setCurrentItem(selectedItemId);
    }

    tabLayout.setOnPageChangeListener(new StickerPageChangeListener(this));

    return view;
  }

  public void updateExpandButton(final boolean zoomed) {
    // Both states use the same icon; only the tint differs.
    if (zoomed) {
      expandButton.setImageResource(R.drawable.vswfqeic_reflect_h);
      ViewTinter.applyTint(getActivity(), expandButton);
    } else {
      expandButton.setImageResource(R.drawable.vswfqeic_reflect_h);
      expandButton.setColorFilter(getActivity().getResources().getColor(R.color.sticker_toggle_panel),
          PorterDuff.Mode.SRC_ATOP);
    }
  }
}
