/*
 * Builds each sticker tab from a layout holding an image and a title, and shows exactly one of the
 * two.
 */
package com.applovin.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.belrorix.filter.gesture.dynamic.messages.StickerPickerFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.Picasso;

import sweet.selfie.filters.snap.R;

/**
 * Tab view of the sticker picker: the page's preview image (the Default page's first s/d file or
 * a resource folder's first file), or the page title when the page has no preview.
 */
public final class StickerTabProvider implements SmartTabLayout.TabProvider {
    public final StickerPickerFragment fragment;
    public final LayoutInflater inflater;

    public StickerTabProvider(StickerPickerFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View view = inflater.inflate(R.layout.vswfqetab_sticker_frame, container, false);
        ImageView image = view.findViewById(R.id.imv_tab_sticker);
        TextView title = view.findViewById(R.id.txt_tab_sticker);
        String preview = null;
        // Tab 0 prefers the default preview path; when that is null, it falls through to
        // previewPaths[0] like any other tab.
        if (position == 0 && fragment.defaultPreviewPath != null) {
            preview = fragment.defaultPreviewPath;
        } else if (fragment.previewPaths != null && position < fragment.previewPaths.length) {
            preview = fragment.previewPaths[position];
        }
        if (preview != null) {
            title.setVisibility(View.GONE);
            Picasso.get().load("file:///android_asset/" + preview)
                    .placeholder(R.drawable.vswfqeic_sticker_placeholder).into(image);
        } else {
            // The image is hidden instead, and the pager adapter supplies the title.
            image.setVisibility(View.GONE);
            title.setText(adapter.getPageTitle(position));
        }
        return view;
    }
}
