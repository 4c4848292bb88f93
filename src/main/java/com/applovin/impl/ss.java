package com.applovin.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belrorix.filter.gesture.dynamic.messages.AlbumLoader;
import com.belrorix.filter.gesture.dynamic.messages.CollectionActivity;

import w1.ActionListener;

/**
 * Kind 2 (target: the home activity): opens the photo collection once the ad is done.
 * Kind 3 (target: a GalleryFragment not in save mode): receives the photo picked there.
 */
public class ss implements ActionListener, AlbumLoader.ImageCallback {
    public final Object target;
    public final int kind;

    public ss(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void a() {
        if (kind == 2) {
            Activity activity = (Activity) target;
            activity.startActivity(new Intent(activity, CollectionActivity.class));
        }
    }

    @Override
    public void onImageLoaded(Uri uri, Bitmap bitmap) {
        // No screen in the app reads a photo picked in the gallery's non-save mode.
    }
}
