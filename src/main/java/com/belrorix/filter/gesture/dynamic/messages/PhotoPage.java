/*
 * Shows one picture of a set together with a bottom bar whose actions depend on whether a picture
 * exists. The constructor registers the page with its activity, takes the item at offset 0, builds
 * the bar and then syncs it. Opening the editor goes through startActivityForResult, and the
 * activity's result callback brings the bar back through refreshBottomControls.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import photo.bottomcontrols.BottomControlsPresenter;
import sweet.selfie.filters.snap.R;

/**
 * A page showing the current picture of a set, with the bottom bar that opens it in the editor.
 */
public class PhotoPage implements BottomControlsPresenter.Listener {
    public interface Model {
        MediaItem getMediaItem(int offset);
    }

    public PhotoPageActivity activity;
    public Model model;
    public MediaItem currentPhoto;
    public BottomControlsPresenter bottomControls;

    public PhotoPage(PhotoPageActivity activity, Model model, RelativeLayout parent) {
        this.activity = activity;
        // Registered before the presenter is built, so the activity can reach this page from
        // onActivityResult.
        activity.photoPage = this;
        this.model = model;
        this.currentPhoto = model.getMediaItem(0);
        this.bottomControls = new BottomControlsPresenter(this, activity, parent);
        refreshBottomControls();
    }

    /**
     * The bar acts once there is a picture; the panorama button only when the activity can show
     * panoramas. The presenter calls this while it is built, before it is set here.
     */
    public void refreshBottomControls() {
        if (bottomControls == null) {
            return;
        }
        // Without a current picture the whole bar is disabled.
        bottomControls.enabled = currentPhoto != null;
        for (View view : bottomControls.enabledViews.keySet()) {
            // put only replaces values for views already in the map. Every view is enabled except
            // the panorama button, which needs a panorama helper.
            bottomControls.enabledViews.put(view, view.getId() != R.id.photopage_bottom_control_panorama || activity.panoramaViewHelper != null);
        }
    }

    public void launchPhotoEditor() {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setClass(activity, FilterShowActivity.class);
        // currentPhoto must not be null here. The editor is granted read access to the item's
        // content URI.
        intent.setDataAndType(currentPhoto.getContentUri(), currentPhoto.getMimeType()).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("launch-fullscreen", activity.isFullscreen());
        // Request code 0; the result returns to PhotoPageActivity.onActivityResult.
        BottomControlsPresenter.startActivityForResult(activity, intent, 0);
    }

    /**
     * The bar stays off while the tiny-planet editor is open, so it is not started twice.
     */
    public void onTinyPlanetLaunched() {
        // refreshBottomControls turns the bar back on when a picture is present.
        bottomControls.enabled = false;
    }
}
