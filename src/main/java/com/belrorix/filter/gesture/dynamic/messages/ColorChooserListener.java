/*
 * Passes a picked colour to the control together with the index of the currently selected swatch,
 * so the colour lands on that swatch.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Applies the colour chosen in the colour picker dialog to the selected swatch.
 */
public class ColorChooserListener {
    public final ColorChooserControl control;

    public ColorChooserListener(ColorChooserControl control) {
        this.control = control;
    }

    public void onColorChosen(int color) {
        int idx = control.swatchAdapter.selectedIdx;
        control.selectColor(color, idx);
    }
}
