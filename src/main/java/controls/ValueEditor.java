/*
 * Contract for an integer editor with a min-to-max range and a current value, plus callbacks for
 * actions, gestures and add and delete buttons.
 */
package controls;

import com.belrorix.filter.gesture.dynamic.messages.ActionEvent;

import gestures.GestureEvent;

/**
 * An editor that edits one whole-number value of its model at a time.
 */
public interface ValueEditor {
    int getMinValue();

    int getMaxValue();

    int getValue();

    void setValue(int value);

    String getActionName();

    void onAction(ActionEvent actionEvent);

    void onGesture(GestureEvent gestureEvent);

    void onAddClicked();

    void onDeleteClicked();
}
