/*
 * Holds an integer with its minimum, maximum, default and preview values, and exposes it to a
 * slider through ValueParameter. It keeps the control view and gesture listener it is given.
 * getTypeName always reports ParameterInteger.
 */
package representation;

import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;
import com.belrorix.filter.gesture.dynamic.messages.GestureEvent;
import com.belrorix.filter.gesture.dynamic.messages.ValueParameter;

import controls.ActionEvent;

/**
 * A filter's representation with one value in a range, edited with a slider.
 */
public class BaseSticker extends FilterEffect implements ValueParameter {
    public int minimum;
    public int maximum = 100;
    public int defaultValue;
    public int previewValue;
    public int value;
    public boolean supportsPartialRendering;
    public boolean showControls = true;
    public ActionEvent controlView;
    public GestureEvent listener;
    /** 0 for a plain representation (see isPlain). */
    public int mode;

    public BaseSticker() {
    }

    /**
     * defaultValue stays 0 here, so isPlain holds only while value is 0.
     */
    public BaseSticker(String name, int minimum, int value, int maximum) {
        this.name = name;
        this.minimum = minimum;
        this.value = value;
        this.maximum = maximum;
    }

    /** Plain means it changes nothing: the value is the default. */
    public boolean isPlain() {
        return value == defaultValue;
    }

    @Override
    public void copyFrom(FilterEffect other) {
        super.copyFrom(other);
        // The control view and the listener are not copied, so a copy has none until they are set.
        if (other instanceof BaseSticker) {
            BaseSticker sticker = (BaseSticker) other;
            minimum = sticker.minimum;
            maximum = sticker.maximum;
            defaultValue = sticker.defaultValue;
            previewValue = sticker.previewValue;
            value = sticker.value;
            supportsPartialRendering = sticker.supportsPartialRendering;
            showControls = sticker.showControls;
            mode = sticker.mode;
        }
    }

    @Override
    public int getMaxValue() {
        return maximum;
    }

    @Override
    public int getMinValue() {
        return minimum;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "ParameterInteger";
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Stores the value without clamping to minimum..maximum.
     */
    @Override
    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void setControlView(ActionEvent actionEvent) {
        this.controlView = actionEvent;
    }

    @Override
    public void setListener(GestureEvent gestureEvent) {
        this.listener = gestureEvent;
    }
}
