/*
 * Holds an integer value with a min–max range for a filter control. Each setValue asks the
 * attached FilterControls to redraw.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import controls.ActionEvent;

public class IntegerParameter implements ValueParameter {
    public ActionEvent controlView;
    public int defaultValue;
    public GestureEvent listener;
    public int maxValue;
    public int minValue;
    public int value;

    @Override
    public int getMaxValue() {
        return this.maxValue;
    }

    @Override
    public int getMinValue() {
        return this.minValue;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    @Override
    public String getTypeName() {
        return "ParameterInteger";
    }

    @Override
    public String toString() {
        return androidx.appcompat.app.StringBuilders.start(null).append(this.value).toString();
    }

    @Override
    public void setControlView(ActionEvent actionEvent) {
        this.controlView = actionEvent;
    }

    @Override
    public void setListener(GestureEvent gestureEvent) {
        this.listener = gestureEvent;
    }

    @Override
    public void setValue(int newValue) {
        // Stores newValue as given, without clamping it to minValue..maxValue. The listener must
        // be a FilterControls or the cast throws ClassCastException; with no listener set, the
        // value changes without a redraw.
        this.value = newValue;
        GestureEvent actionEvent = this.listener;
        if (actionEvent != null) {
            ((FilterControls) actionEvent).showCurrent();
        }
    }

    public IntegerParameter(int defaultVal, int initialValue, int min, int max) {
        // The 0–100 bounds are overwritten straight away by min and max.
        this.maxValue = 100;
        this.minValue = 0;
        this.value = initialValue;
        this.minValue = min;
        this.maxValue = max;
    }
}
