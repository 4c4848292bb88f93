/*
 * Turns SeekBar progress into the value of the IntegerParameter at index 1 of the panel's
 * representation, then updates the label and redraws.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.widget.SeekBar;

public class ParameterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ParameterPanel panel;

    public ParameterSeekBarListener(ParameterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        IntegerParameter integerParameter = (IntegerParameter) panel.representation.parameters[1];
        // Progress is counted from the minimum: min 10 and progress 5 give 15.
        integerParameter.setValue(integerParameter.getMinValue() + progress);
        panel.valueText.setText("" + integerParameter.getValue());
        panel.controls.showCurrent();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
