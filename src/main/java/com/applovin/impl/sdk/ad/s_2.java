package com.applovin.impl.sdk.ad;

import com.belrorix.filter.gesture.dynamic.messages.PhotoUi;

import imaging.ImageLoader;
import w1.ActionListener;

/**
 * The camera's sticker button (909) or edit tab (1002), after the ad: picks a photo. The camera
 * activity's result handler opens StickerActivity (909) or FilterShowActivity (1002) with it.
 */
public class s_2 implements ActionListener {
    public final PhotoUi photoUi;
    public final int requestCode;

    public s_2(PhotoUi photoUi, int requestCode) {
        this.photoUi = photoUi;
        this.requestCode = requestCode;
    }

    @Override
    public void a() {
        ImageLoader.pickImage(photoUi.activity, requestCode);
    }
}
