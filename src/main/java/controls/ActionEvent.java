/*
 * Contract only: bind is the one call given the panel and the FilterControls along with a
 * Parameter, setParameter passes a Parameter alone, and unbind takes nothing.
 */
package controls;

import android.view.ViewGroup;

import com.belrorix.filter.gesture.dynamic.messages.FilterControls;
import com.belrorix.filter.gesture.dynamic.messages.Parameter;

/**
 * A control inside an editor panel, bound to one parameter.
 */
public interface ActionEvent {
    void bind(ViewGroup panel, Parameter parameter, FilterControls controls);

    void setParameter(Parameter parameter);

    void unbind();
}
