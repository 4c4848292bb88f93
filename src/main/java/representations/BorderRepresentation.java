/*
 * Holds a frame's colour, width and roundness as parameters, names BorderFilter as the class that
 * draws it, and copies the three values between instances.
 */
package representations;

import android.graphics.Color;

import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;
import com.belrorix.filter.gesture.dynamic.messages.IntegerParameter;
import com.belrorix.filter.gesture.dynamic.messages.Parameter;

import filter.border.BorderFilter;
import params.ColorParameter;
import sweet.selfie.filters.snap.R;

/**
 * A frame: its colour, its width and its corner roundness, both in percent of the image width.
 */
public class BorderRepresentation extends FilterEffect {
    /**
     * The swatches: white, black and four fixed colours.
     */
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFF63874, 0xFF3F51B5, 0xFF4CAF50, 0xFFFFC107};

    public ColorParameter borderColor;
    public IntegerParameter borderWidth;
    public IntegerParameter smoothness;
    /** The colour, the width and the roundness, in the order the panels show them. */
    public Parameter[] parameters;

    public BorderRepresentation(int color, int width, int smoothness) {
        name = "Border";
        serializationName = "BORDER";
        filterClass = BorderFilter.class;
        textId = R.string.border;
        overlayId = R.drawable.vswfqeic_border;
        this.borderColor = new ColorParameter(color, COLORS);
        // Width and roundness are built the same way: the given value twice, then 0 and 20.
        this.borderWidth = new IntegerParameter(width, width, 0, 20);
        this.smoothness = new IntegerParameter(smoothness, smoothness, 0, 20);
        parameters = new Parameter[]{borderColor, borderWidth, this.smoothness};
    }

    @Override
    public FilterEffect copy() {
        // A fresh instance gives the copy its own parameter objects; copyFrom then brings over the
        // base fields.
        BorderRepresentation copy = new BorderRepresentation(borderColor.color, borderWidth.value, smoothness.value);
        copy.copyFrom(this);
        return copy;
    }

    @Override
    public void copyFrom(FilterEffect other) {
        super.copyFrom(other);
        if (other instanceof BorderRepresentation) {
            BorderRepresentation border = (BorderRepresentation) other;
            // Writes into this instance's own parameter objects rather than sharing the other's,
            // so parameters still points at them and later edits stay separate.
            borderColor.color = border.borderColor.color;
            borderWidth.value = border.borderWidth.value;
            smoothness.value = border.smoothness.value;
        }
    }
}
