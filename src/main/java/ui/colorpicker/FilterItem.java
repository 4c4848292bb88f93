/*
 * Pairs a LayerList model with the result of copy() on the given representation. A null
 * representation leaves the field null.
 */
package ui.colorpicker;

import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;
import com.belrorix.filter.gesture.dynamic.messages.LayerList;

public class FilterItem {
    public LayerList model;
    public FilterEffect representation;

    public FilterItem(LayerList model, FilterEffect representation) {
        this.model = model;
        if (representation != null) {
            this.representation = representation.copy();
        }
    }
}
