/*
 * Handles the auto-save switch: it writes the new state to the default shared preferences and sets
 * the photo module's autoSave flag at once.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/**
 * The auto-save switch: stores the setting and applies it to the next capture.
 */
public class AutoSaveListener implements CompoundButton.OnCheckedChangeListener {
    public final PhotoUi photoUi;

    public AutoSaveListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        PreferenceManager.getDefaultSharedPreferences(photoUi.activity).edit()
                .putBoolean("app_pref_settings_auto_save_key", checked).apply();
        // The stored value serves later reads; setting the field makes the change count in the
        // current session as well.
        photoUi.photoModule.autoSave = checked;
    }
}
