/*
 * Acts both as a post-ad action and as an image-load callback, choosing its behaviour by kind and
 * by the type of its target.
 */
package com.applovin.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belrorix.filter.gesture.dynamic.messages.AlbumLoader;
import com.belrorix.filter.gesture.dynamic.messages.CameraActivity;
import com.belrorix.filter.gesture.dynamic.messages.CollectionActivity;
import com.belrorix.filter.gesture.dynamic.messages.GalleryFragment;

import w1.ActionListener;

/**
 * Kind 2 (target: the home activity): opens the photo collection once the ad is done.
 * Kind 3 (target: the camera screen's GalleryFragment): shows the photo picked there in the photo
 * viewer, as the camera's last-photo thumbnail does.
 */
public class GalleryActions implements ActionListener, AlbumLoader.ImageCallback {
    public final Object target;
    public final int kind;

    public GalleryActions(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 acts here; any other kind does nothing when run.
        if (kind == 2) {
            Activity activity = (Activity) target;
            activity.startActivity(new Intent(activity, CollectionActivity.class));
        }
    }

    @Override
    public void onImageLoaded(Uri uri, Bitmap bitmap) {
        // Requires the target to be a GalleryFragment whose activity is a CameraActivity; any
        // other target throws ClassCastException.
        CameraActivity camera = (CameraActivity) ((GalleryFragment) target).activity;
        camera.showPhotoViewFragment(true, 1, 1);
        // Running the pending transaction at once puts the photo viewer in place before the picked
        // image is applied to it.
        camera.getSupportFragmentManager().executePendingTransactions();
        camera.applyPickedImage(uri, bitmap);
    }
}
