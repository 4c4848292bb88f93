package com.applovin.impl.sdk.ad;

import com.belrorix.filter.gesture.dynamic.messages.PhotoUi;

import imaging.ImageLoader;
import w1.ActionListener;

/**
 * The camera's sticker button, after the ad: picks a photo for the sticker editor. The camera
 * activity's result handler for request 909 opens StickerActivity with it.
 */
public class s_2 implements ActionListener {
    public final PhotoUi photoUi;

    public s_2(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void a() {
        ImageLoader.pickImage(photoUi.activity, 909);
    }
}
