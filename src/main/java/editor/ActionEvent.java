/*
 * Contract only: bindView is the one call given the container and FilterControls, while
 * updateModel gets a Parameter and syncSeekBar takes nothing.
 */
package editor;

import android.view.ViewGroup;

import com.belrorix.filter.gesture.dynamic.messages.FilterControls;
import com.belrorix.filter.gesture.dynamic.messages.Parameter;

/**
 * A control inside an editor panel, bound to one parameter.
 */
public interface ActionEvent {
    void bindView(ViewGroup container, Parameter parameter, FilterControls controls);

    void updateModel(Parameter parameter);

    void syncSeekBar();
}
