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
    public final Object target;

    public FilterClickListener(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                HomeHolder homeHolder = (HomeHolder) ((ImageFragment) obj).listener;
                // The pager page chooses the action that runs through AdHelper.showAdThen. Every
                // page after 1 takes the last branch.
                int currentItem = homeHolder.pager.getCurrentItem();
                if (currentItem == 0) {
                    StartHomeActivity startHomeActivity = homeHolder.activity;
                    OpenCameraAction l2 = new OpenCameraAction(startHomeActivity);
                    AdHelper.showAdThen(startHomeActivity, l2, false, false);
                    return;
                } else if (currentItem == 1) {
                    StartHomeActivity startHomeActivity2 = homeHolder.activity;
                    ActionDispatcher action = new ActionDispatcher(homeHolder, startHomeActivity2, 3);
                    AdHelper.showAdThen(startHomeActivity2, action, false, false);
                    return;
                } else {
                    StartHomeActivity startHomeActivity3 = homeHolder.activity;
                    GalleryActions ssVar = new GalleryActions(startHomeActivity3, 2);
                    AdHelper.showAdThen(startHomeActivity3, ssVar, false, false);
                    return;
                }
            case 1:
                GalleryFragment galleryFragment = (GalleryFragment) obj;
                // 0 is View.VISIBLE. A visible album list is hidden; otherwise the select prompt
                // is shown.
                if (galleryFragment.albumList.getVisibility() == 0) {
                    galleryFragment.hideAlbumList();
                    return;
                } else {
                    galleryFragment.showSelectPrompt();
                    return;
                }
            default:
                PhotoUi cameraActivity2 = (PhotoUi) obj;
                CameraActivity cameraActivity = cameraActivity2.activity;
                // Without a host activity the click does nothing.
                if (cameraActivity != null) {
                    PickPhotoAction s2Var = new PickPhotoAction(cameraActivity2, i == 3 ? 1002 : 909);
                    AdHelper.showAdThen(cameraActivity, s2Var, false, false);
                    return;
                }
                return;
        }
    }
}
