/*
 * Gives the screen-layout menu a MainSettings listener whose constructor and filter callback do
 * nothing with what they receive.
 */
package com.belrorix.filter.gesture.dynamic.messages;


/**
 * The screen-layout menu's settings listener; that menu reports nothing through it.
 */
public class CameraOverlayCallbacks implements listeners.MainSettings {
    public CameraOverlayCallbacks(PhotoUi photoUi) {
    }

    @Override
    public void onFilterChanged(int id, String name, int value) {
    }
}
