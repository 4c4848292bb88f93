/*
 * Takes ui.photoModule once at construction, so later changes to that field are not seen here.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import handlers.MaskChangeCallback;

/** Gives the mask menu the camera module, which starts and stops face tracking. */
public class MaskCallback implements MaskChangeCallback {
    public final PhotoModule screen;

    public MaskCallback(PhotoUi ui) {
        this.screen = ui.photoModule;
    }
}
