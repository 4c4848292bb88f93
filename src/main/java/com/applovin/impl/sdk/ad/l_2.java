package com.applovin.impl.sdk.ad;

import android.content.Intent;

import com.belrorix.filter.gesture.dynamic.messages.CameraActivity;
import com.belrorix.filter.gesture.dynamic.messages.StartHomeActivity;

import w1.ActionListener;

/** The home screen's camera slide, after the ad: opens the camera. */
public class l_2 implements ActionListener {
    public final StartHomeActivity activity;

    public l_2(StartHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.startActivity(new Intent(activity, CameraActivity.class));
    }
}
