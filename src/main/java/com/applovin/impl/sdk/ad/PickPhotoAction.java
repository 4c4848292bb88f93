/*
 * Launches the image picker from the camera screen's activity and passes the request code through
 * unchanged.
 */
package com.applovin.impl.sdk.ad;

import com.belrorix.filter.gesture.dynamic.messages.PhotoUi;

import imaging.ImageLoader;
import w1.ActionListener;

/**
 * The camera's sticker button (909) or edit tab (1002), after the ad: picks a photo. The camera
 * activity's result handler opens StickerActivity (909) or FilterShowActivity (1002) with it.
 */
public class PickPhotoAction implements ActionListener {
    public final PhotoUi photoUi;
    public final int requestCode;

    public PickPhotoAction(PhotoUi photoUi, int requestCode) {
        this.photoUi = photoUi;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // The request code decides what the activity does with the picked photo when the result
        // comes back.
        ImageLoader.pickImage(photoUi.activity, requestCode);
    }
}
