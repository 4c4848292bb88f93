/*
 * Adapts the image filter base to a single-slider representation: the pipeline hands in a
 * FilterEffect, which is kept as a BaseSticker for subclasses to read.
 */
package filtering;

import com.belrorix.filter.decorator.di.algorithms.ImageFilter;
import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

import representation.BaseSticker;

/**
 * A filter driven by one slider value.
 */
public abstract class BasicFilter extends ImageFilter {
    public BaseSticker parameters;

    @Override
    public void useRepresentation(FilterEffect representation) {
        // The cast throws ClassCastException if any other FilterEffect type is passed in.
        this.parameters = (BaseSticker) representation;
    }

    public BaseSticker getParameters() {
        return parameters;
    }

    public FilterEffect getDefaultNilRepresentation() {
        return new BaseSticker();
    }
}
