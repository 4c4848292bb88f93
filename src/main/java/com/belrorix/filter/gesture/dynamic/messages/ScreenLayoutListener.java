/*
 * Filter-change callback that shows the new filter's name unless the screen-layout preference is
 * on or the owner suppresses names. It hides the new-item indicator on every change.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.preference.PreferenceManager;
import android.view.View;

public class ScreenLayoutListener implements listeners.MainSettings {
    public final PhotoUi owner;

    public ScreenLayoutListener(PhotoUi photoUi) {
        this.owner = photoUi;
    }

    @Override
    public void onFilterChanged(int id, String name, int value) {
        CameraActivity cameraActivity;
        if (name != null) {
            cameraActivity = this.owner.activity;
            String str2 = AppSettings.requestCode;
            // A null name skips the name display but still reaches the indicator below.
            if (!PreferenceManager.getDefaultSharedPreferences(cameraActivity).getBoolean("app_pref_camera_screenlayout_selected_key", false) && !this.owner.suppressFilterName) {
                this.owner.showFilterName(name);
            }
        }
        View view = this.owner.newItemIndicator;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
