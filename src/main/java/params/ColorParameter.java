/*
 * Holds the chosen colour and the swatches offered. setValue accepts any colour, whether or not it
 * is in the list.
 */
package params;

import com.belrorix.filter.gesture.dynamic.messages.Parameter;

/**
 * A colour chosen from a row of swatches.
 */
public class ColorParameter implements Parameter {
    public int[] colors;
    public int color;

    public ColorParameter(int color, int[] colors) {
        this.color = color;
        this.colors = colors;
    }

    public void setValue(int color) {
        this.color = color;
    }
}
