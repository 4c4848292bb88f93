/*
 * Integer parameter contract: bounds, current value, labels, and hooks that tie it to its editing
 * control and its change listener.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import controls.ActionEvent;

/**
 * A whole-number value with a range, edited by a control and reported to a listener.
 */
public interface ValueParameter extends Parameter {
    int getMaxValue();

    int getMinValue();

    String getSubtitle();

    String getTypeName();

    int getValue();

    void setValue(int value);

    void setControlView(ActionEvent actionEvent);

    void setListener(GestureEvent gestureEvent);
}
