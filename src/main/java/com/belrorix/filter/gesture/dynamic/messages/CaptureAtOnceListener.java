/*
 * Applies the capture-at-once toggle to the capture grid, stores the choice and retires its "new"
 * badge flag.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

import sweet.selfie.filters.snap.R;

/** The capture-at-once toggle: one shot fills every cell of the multicapture grid. */
public class CaptureAtOnceListener implements CompoundButton.OnCheckedChangeListener {
    public final FrameStyles menu;

    public CaptureAtOnceListener(FrameStyles menu) {
        this.menu = menu;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (menu.layoutListener != null) {
            // The menu's layout listener is cast to CameraScreenCallbacks to reach the camera
            // screen. The grid is reset before the new mode is set.
            PhotoUi screen = ((CameraScreenCallbacks) menu.layoutListener).cameraActivity;
            screen.captureView.reset();
            screen.captureView.setCaptureAtOnce(checked);
        }
        // Stored even when no camera screen is attached, so the choice is kept.
        PreferenceManager.getDefaultSharedPreferences(menu.activity).edit()
                .putBoolean("app_pref_multicapture_at_once_key", checked).apply();
        View badge = menu.rootView.findViewById(R.id.indi_new_multi_capture_at_once);
        // The badge flag is written only while the badge is visible; toggling while it is hidden
        // writes nothing more.
        if (badge != null && badge.getVisibility() == View.VISIBLE) {
            PreferenceManager.getDefaultSharedPreferences(menu.activity).edit()
                    .putBoolean("pref_multi_at_once_new_indi_key", false).apply();
        }
    }
}
