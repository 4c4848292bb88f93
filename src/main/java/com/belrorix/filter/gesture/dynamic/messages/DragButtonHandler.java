/*
 * Keeps the PhotoUi it is given at construction in a final field and declares no listener methods
 * of its own.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import com.belrorix.filter.services.DragButton;

/**
 * The clear button's listener; DragButton reads the PhotoUi from it.
 */
public class DragButtonHandler implements DragButton.DragButtonListener {
    public final PhotoUi photoUi;

    public DragButtonHandler(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }


}
