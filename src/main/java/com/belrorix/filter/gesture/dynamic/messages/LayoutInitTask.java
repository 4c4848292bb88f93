/*
 * Runnable for the camera screen, meant to run after the preview is laid out. It confines the
 * draggable clear button to the preview's rectangle and moves the button back to a position saved
 * in the default preferences.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.belrorix.filter.services.DragButton;

/**
 * Once the preview is laid out: keeps the clear button inside it, at its saved place.
 */
public class LayoutInitTask implements Runnable {
    public final PhotoUi photoUi;

    public LayoutInitTask(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void run() {
        View preview = photoUi.previewLayout;
        DragButton button = photoUi.clearButton;
        // View edges are zero before layout, so this must run afterwards or the bounds collapse.
        button.bounds.set(preview.getLeft(), preview.getTop(), preview.getRight(), preview.getBottom());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(photoUi.activity);
        // Only the x key's presence is checked. A missing y value falls back to the button's
        // current y.
        if (prefs.contains("app_pref_settings_clear_position_x_key")) {
            button.setX(prefs.getFloat("app_pref_settings_clear_position_x_key", button.getX()));
            button.setY(prefs.getFloat("app_pref_settings_clear_position_y_key", button.getY()));
        }
    }
}
