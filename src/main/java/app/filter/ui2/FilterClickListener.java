/*
 * Routes clicks from several screens through one listener, where the kind chosen at construction
 * decides how the target is cast and what runs. For kind 0 and the default path, an action object
 * is built and handed to AdHelper.showAdThen with the activity, so the action runs through that
 * helper rather than directly. Kind 1 acts on the gallery fragment straight away.
 */
package app.filter.ui2;

import android.view.View;

import com.applovin.impl.sdk.ad.OpenCameraAction;
import com.applovin.impl.sdk.ad.PickPhotoAction;
import com.applovin.impl.GalleryActions;
import com.belrorix.filter.gesture.dynamic.messages.CameraActivity;
import com.belrorix.filter.gesture.dynamic.messages.PhotoUi;
import com.belrorix.filter.gesture.dynamic.messages.GalleryFragment;
import com.belrorix.filter.gesture.dynamic.messages.StartHomeActivity;

import androidx.privacysandbox.ads.adservices.java.internal.ActionDispatcher;

import home.HomeHolder;

import ads.AdHelper;

/**
 * One listener for several targets. A kind of 0 needs an ImageFragment whose listener is a
 * HomeHolder, 1 needs a GalleryFragment, and any other value needs a PhotoUi (3: the edit tab).
 */
public final class FilterClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Cast on every click, so a target of the wrong type for its kind throws ClassCastException
     * when clicked, not when the listener is built.
     */
    public final Object target;

    public FilterClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                HomeHolder homeHolder = (HomeHolder) ((ImageFragment) target).listener;
                // The pager's current page picks the action: page 0 opens the camera, page 1
                // builds a dispatcher with code 3, and any later page builds gallery actions with
                // code 2.
                int currentItem = homeHolder.pager.getCurrentItem();
                if (currentItem == 0) {
                    StartHomeActivity startHomeActivity = homeHolder.activity;
                    OpenCameraAction openCamera = new OpenCameraAction(startHomeActivity);
                    AdHelper.showAdThen(startHomeActivity, openCamera, false, false);
                    return;
                } else if (currentItem == 1) {
                    StartHomeActivity startHomeActivity = homeHolder.activity;
                    ActionDispatcher action = new ActionDispatcher(homeHolder, startHomeActivity, 3);
                    AdHelper.showAdThen(startHomeActivity, action, false, false);
                    return;
                } else {
                    StartHomeActivity startHomeActivity = homeHolder.activity;
                    GalleryActions galleryActions = new GalleryActions(startHomeActivity, 2);
                    AdHelper.showAdThen(startHomeActivity, galleryActions, false, false);
                    return;
                }
            case 1:
                GalleryFragment galleryFragment = (GalleryFragment) target;
                // A visible album list is hidden; otherwise the select prompt is shown.
                if (galleryFragment.albumList.getVisibility() == View.VISIBLE) {
                    galleryFragment.hideAlbumList();
                    return;
                } else {
                    galleryFragment.showSelectPrompt();
                    return;
                }
            default:
                PhotoUi photoUi = (PhotoUi) target;
                CameraActivity cameraActivity = photoUi.activity;
                // A PhotoUi without an activity ignores the click, since showAdThen is always
                // given an activity.
                if (cameraActivity != null) {
                    // Kind 3 passes 1002 and every other default kind passes 909; for example,
                    // kind 2 gives 909.
                    PickPhotoAction pickPhoto = new PickPhotoAction(photoUi, kind == 3 ? 1002 : 909);
                    AdHelper.showAdThen(cameraActivity, pickPhoto, false, false);
                    return;
                }
                return;
        }
    }
}
