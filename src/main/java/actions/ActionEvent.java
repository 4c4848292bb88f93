/*
 * Declares a control's three calls: attach puts it into a panel with its parameter and the shared
 * controls, update hands it a parameter again, and ensureReady readies it.
 */
package actions;

import android.view.ViewGroup;

import com.belrorix.filter.gesture.dynamic.messages.FilterControls;
import com.belrorix.filter.gesture.dynamic.messages.Parameter;

/**
 * A control inside an editor panel, bound to one parameter.
 */
public interface ActionEvent {
    void attach(ViewGroup panel, Parameter parameter, FilterControls controls);

    void update(Parameter parameter);

    void ensureReady();
}
