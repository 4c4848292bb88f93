/*
 * Builds the photo share bar from the default share targets. It restores the saved order from the
 * default shared preferences, drops targets no installed app can handle, and binds up to four
 * buttons, with a more button opening a sub menu for the rest. A click on a button or a sub menu
 * item ends in onSubMenuChanged. That method either shows the sub menu or prepares a share URI on
 * the hosting photo fragment and launches the target's share intent.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import app.util.CollectionUtils;
import com.safedk.android.utils.Logger;
import com.belrorix.filter.http.datasource.task.SubMenuContainer;
import com.belrorix.filter.roles.upfetch.ImageMenuView;
import menu.BaseMenuController;
import app.bitmap.BitmapSource;
import panel.PanelHost;
import listeners.SubMenuChangeListener;
import app.filter.ui3.ControllerHolder;
import app.filter.ui3.PhotoViewFragment;
import share.ShareIntents;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.selfie.filters.snap.R;

public class SnsShareController extends BaseMenuController implements SubMenuChangeListener, ImageMenuView.OnMenuClickedListener {
    
    /**
     * Must be a ControllerHolder whenever it is set, because onSubMenuChanged casts it to reach
     * the photo fragment.
     */
    public PanelHost shareListener;
    
    public SubMenuContainer subMenu;
    
    /**
     * Share targets in the user's saved order, or a copy of the defaults when that order cannot be
     * applied.
     */
    public BitmapSource[] shareItems = null;
    
    public SnsShareController(Activity owner, View view) {
        super(owner, view);
        // Looks up the sub menu container and registers this controller as its change listener,
        // unless it is already set.
        if (subMenu == null) {
            subMenu = view.findViewById(R.id.sns_container);
            subMenu.setOnSubMenuChangedListener(this);
        }

        // apply the previous setting
        Activity host = this.activity;
        BitmapSource[] defaults = CollectionUtils.snsItems;

        // get (SNS) share order preference
        List<Integer> order = new ArrayList<>();
        String defaultOrder = ShareIntents.joinIds(defaults);

        String saved = PreferenceManager.getDefaultSharedPreferences(host).
                getString("pref_photo_sns_list", defaultOrder);
        if (saved != null && saved.length() > 0) {
            // The saved string is split on single spaces, and each part is parsed as an integer. A
            // non-numeric part throws NumberFormatException out of the constructor. An empty
            // string leaves the order empty, so it falls to the reset branch unless there are no
            // defaults.
            String[] ids = saved.split(" ");
            for (int index = 0; index < ids.length; index++) {
                order.add(Integer.parseInt(ids[index]));
            }
        }

        // arrange share elements
        if (order.size() == CollectionUtils.snsItems.length) {
            // Example: with defaults of ids 1, 2, 3 and a saved order of "3 1 2", sorted becomes
            // items 3, 1, 2.
            BitmapSource[] sorted = new BitmapSource[order.size()];
            for (int position = 0; position < order.size(); position++) {
                int id = order.get(position);
                boolean found = false;
                for (int candidate = 0; candidate < CollectionUtils.snsItems.length; candidate++) {
                    if (id == CollectionUtils.snsItems[candidate].id) {
                        sorted[position] = CollectionUtils.snsItems[candidate];
                        found = true;
                        break;
                    }
                }
                // One unknown id discards the whole saved order: the default order is saved back,
                // and a copy of the defaults is used.
                if (!found) {
                    Log.e("SnsController", "could not find the SNS item for sorting");
                    ShareIntents.saveOrder(this.activity, CollectionUtils.snsItems);
                    sorted = CollectionUtils.snsItems.clone();
                    break;
                }
            }
            shareItems = sorted;
        } else {
            // A saved order with a different count, such as one written when there were fewer
            // defaults, is replaced by the default order.
            ShareIntents.saveOrder(this.activity, CollectionUtils.snsItems);
            shareItems = CollectionUtils.snsItems.clone();
        }

        // keep only the items that some installed app can handle
        List<BitmapSource> available = new ArrayList<>();
        for (BitmapSource item: shareItems) {
            // A target whose share intent is null is skipped, just like one with no matching
            // activity.
            Intent intent = ShareIntents.createShareIntent(host, item.id, null);
            if (intent != null) {
                PackageManager pm = host.getPackageManager();
                List<ResolveInfo> handlers = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (handlers.size() > 0) {
                    available.add(item);
                }
            }
        }

        // With no available target, no button is bound and the sub menu gets no items.
        if (!available.isEmpty()) {
            BitmapSource[] buttons = new BitmapSource[available.size()];
            available.toArray(buttons);

            if (buttons.length >= 1) {
                bindShareButton(R.id.btn_share1, buttons[0]);
            }
            if (buttons.length >= 2) {
                bindShareButton(R.id.btn_share2, buttons[1]);
            }
            if (buttons.length >= 3) {
                bindShareButton(R.id.btn_share3, buttons[2]);
            }
            BitmapSource[] more = null;
            // Exactly four targets fill all four buttons directly, and more stays null.
            if (buttons.length == 4) {
                bindShareButton(R.id.btn_share4, buttons[3]);
            }
            else if (buttons.length > 4) {
                // the fourth button opens the sub menu holding the rest
                bindShareButton(R.id.btn_share4,
                        new BitmapSource(100,
                                R.drawable.vswfqeimg_app_more));

                // Example: six available targets fill buttons one to three with items 0 to 2, and
                // more gets items 3 to 5 (length 6 − 3 = 3).
                more = new BitmapSource[buttons.length - 3];
                for (int index = 3; index < buttons.length; index++) {
                    more[index - 3] = buttons[index];
                }
            }
            // more is null when there are at most four targets, so the sub menu is then given no
            // items.
            subMenu.setItems(more, false, 0);
        }

        // Connects the sub menu's close button through the base controller.
        setupMenu(null, this.getSubMenuView().findViewById(R.id.btn_submenu_close));
    }

    /**
     * Shows the button and routes its clicks here; a missing view is skipped, and null is
     * returned.
     */
    public final ImageMenuView bindShareButton(int viewId, BitmapSource item) {
        ImageMenuView button = rootView.
                findViewById(viewId);
        if (button != null) {
            button.setItem(item);
            button.setOnMenuClickedListener(this);
            button.setVisibility(View.VISIBLE);
        }
        return button;
    }

    @Override
    public View getSubMenuView() {
        return rootView.findViewById(R.id.submenu_sns);
    }

    @Override
    public void onItemClicked(ImageMenuView view, BitmapSource item) {
        // A button click takes the same path as a sub menu change, marked as clicked.
        onSubMenuChanged(view, item, true);

    }

    @Override
    public void onSubMenuChanged(ImageMenuView view, BitmapSource item,
            boolean clicked) {
        Log.d("SnsController", "onSubMenuChanged()");

        if (item != null) {
            // Id 100 is the more button created in the constructor, so it only reveals the sub
            // menu.
            if (item.id == 100) {
                setSubMenuVisible(true);

            }
            else {
                boolean ready = true;

                PanelHost listener = shareListener;
                if (listener != null) {
                    PhotoViewFragment fragment = ((ControllerHolder) listener).fragment;
                    View saveButton = fragment.rootView.findViewById(R.id.imv_cam_save);
                    // Sharing proceeds only while the fragment's save button is visible; otherwise
                    // ready becomes false, and the failure is logged below.
                    if (saveButton.getVisibility() == View.VISIBLE) {
                        // outputUri is reused when it exists and there is nothing new to save.
                        // Otherwise the result is written to share-temp.jpg in the external cache,
                        // replacing any earlier one.
                        if ((!saveButton.isEnabled() || !fragment.saveMode)
                                && fragment.outputUri != null) {
                            // share the already saved file
                            fragment.shareUri = fragment.outputUri;
                        }
                        else {
                            // Copies the metadata from the source image into the rendered bitmap's
                            // file, then exposes it through the FileProvider authority formed from
                            // the package name plus ".fileprovider".
                            File file = new File(fragment.activity.getExternalCacheDir(), "share-temp.jpg");
                            ExifData metadata = new ExifData();
                            try {
                                metadata.readFrom(FileResolver.getFile(fragment.activity, fragment.sourceUri).getAbsolutePath());
                                metadata.writeTo(fragment.renderedBitmap, file.getAbsolutePath());
                                fragment.shareUri = FileProvider.getUriForFile(fragment.requireContext(),
                                        fragment.requireActivity().getApplicationContext().getPackageName() + ".fileprovider", file);
                            } catch (IOException e) {
                                // Any read, write or URI failure leaves ready false, so nothing is
                                // launched and the failure is logged.
                                e.printStackTrace();
                                ready = false;
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                ready = false;
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                ready = false;
                            }
                        }
                    }
                    else {
                        ready = false;
                    }

                    if (ready) {
                        // Reads the same fragment again through shareListener, so this is the URI
                        // just reused or created.
                        Uri uri = ((ControllerHolder) shareListener).fragment.shareUri;
                        if (uri != null) {
                            Intent intent = ShareIntents.createShareIntent(activity, item.id, uri);
                            if (intent != null) {
                                // Id 0 is wrapped in the system chooser titled with the
                                // share-as-photo string, while other ids launch their intent
                                // directly.
                                if (item.id == 0) {
                                    intent = Intent.createChooser(intent, activity.
                                            getString(R.string.share_as_photo));
                                }
                                startActivityLogged(activity, intent);
                            }
                        }
                        else {
                            Log.e("SnsController", "share uri is null");
                        }
                        // Returning here skips the failure log, even when the URI or intent turned
                        // out null.
                        return;
                    }
                }
                // Reached when shareListener is null or preparing the URI failed.
                Log.e("SnsController", "failed to ready to share");

            }
        }
    }

    /**
     * Logs a fixed call description, then starts the intent from the activity; a null intent is
     * logged but not launched.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onMenuAdded(ImageMenuView view) {

    }
}
