/*
 * Starts CameraActivity from the home activity when run, as the follow-up after the home screen's
 * ad step.
 */
package com.applovin.impl.sdk.ad;

import android.content.Intent;

import com.belrorix.filter.gesture.dynamic.messages.CameraActivity;
import com.belrorix.filter.gesture.dynamic.messages.StartHomeActivity;

import w1.ActionListener;

/** The home screen's camera slide, after the ad: opens the camera. */
public class OpenCameraAction implements ActionListener {
    public final StartHomeActivity activity;

    public OpenCameraAction(StartHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, CameraActivity.class));
    }
}
