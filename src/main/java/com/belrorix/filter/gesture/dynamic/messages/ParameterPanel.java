/*
 * Inflates a seek-bar row, adds it to the given panel, and sets the bar and label from the
 * representation's second parameter. The bar always starts at zero, so its progress is the value
 * minus the parameter's minimum. A ParameterSeekBarListener holding this panel handles later
 * changes.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import representations.BorderRepresentation;
import sweet.selfie.filters.snap.R;

/**
 * A seek bar and value label for the whole-number parameter (index 1) of a representation.
 */
public class ParameterPanel {
    public BorderRepresentation representation;
    public TextView valueText;
    public FilterControls controls;
    public SeekBar seekBar;

    public ParameterPanel(ViewGroup panel, BorderRepresentation representation, FilterControls controls) {
        this.representation = representation;
        this.controls = controls;
        // attachToRoot is false, so the row itself is returned and then added to the panel
        // explicitly.
        ViewGroup view = (ViewGroup) LayoutInflater.from(panel.getContext()).inflate(R.layout.vswfqefiltershow_seekbar, panel, false);
        panel.addView(view);
        seekBar = view.findViewById(R.id.primarySeekBar);
        valueText = view.findViewById(R.id.filter_value_text);
        // parameters[1] must be an IntegerParameter, or this cast throws ClassCastException.
        IntegerParameter parameter = (IntegerParameter) representation.parameters[1];
        // Example: min 1, max 10 and value 4 give a bar max of 9, a progress of 3 and the label
        // "4".
        seekBar.setMax(parameter.getMaxValue() - parameter.getMinValue());
        seekBar.setProgress(parameter.getValue() - parameter.getMinValue());
        valueText.setText("" + parameter.getValue());
        seekBar.setOnSeekBarChangeListener(new ParameterSeekBarListener(this));
    }
}
