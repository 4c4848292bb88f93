/*
 * Links picker views so that each one can notify the others and accept a new colour.
 */
package colorpicker;

/**
 * A view of a colour picker that shows, and may change, one colour given as {hue, saturation,
 * value, alpha}.
 */
public interface ColorChangeListener {
    void addListener(ColorChangeListener listener);

    void setColor(float[] hsva);
}
