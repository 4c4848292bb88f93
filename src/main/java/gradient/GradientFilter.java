/*
 * Holds the editable state of a graduated filter: an ordered list of stops, the selected stop and
 * the slider type in use. Slider reads and writes go through the selected stop's values array,
 * indexed by type. updateGradient repairs the selection after the list changes, rebuild re-spaces
 * the stop lines, and copy and copyFrom make deep copies for rendering by ImageFilterGrad.
 */
package gradient;

import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

import java.util.ArrayList;
import java.util.List;

import sweet.selfie.filters.snap.R;

/**
 * A graduated filter: stops, each with a brightness, saturation and contrast (types 0, 1, 2, each
 * -100..100) that fade out from the top of the image down to the stop's line.
 */
public class GradientFilter extends FilterEffect {
    public static class Stop {
        public int color;
        /** Line where the stop's effect ends, as a fraction of the image height. */
        public float position = 0.5f;
        /**
         * Indexed by slider type 0..2; any other index throws ArrayIndexOutOfBoundsException.
         */
        public int[] values = new int[3];

        public Stop(int color) {
            this.color = color;
        }
    }

    public List<Stop> stops = new ArrayList<>();
    public Stop selectedStop;
    public int selectedType;

    public GradientFilter() {
        name = "Grad";
        serializationName = "grad";
        filterClass = ImageFilterGrad.class;
        textId = R.string.grad;
        overlayId = R.drawable.vswfqeic_mask_default;
        // Every new filter starts with one stop of color -1, already selected.
        addStop(-1);
    }

    public int valueAt(int type) {
        // With no selected stop, the slider reads 0 and writes are dropped.
        return selectedStop == null ? 0 : selectedStop.values[type];
    }

    public void setValueAt(int type, int value) {
        if (selectedStop != null) {
            selectedStop.values[type] = value;
        }
    }

    public void selectSlider(int type) {
        selectedType = type;
    }

    /**
     * Keeps the selection on a stop of the list; returns how many stops there are.
     */
    public int updateGradient() {
        // When the selected stop is no longer in the list, the last stop is selected instead, or
        // null if the list is empty.
        if (!stops.contains(selectedStop)) {
            selectedStop = stops.isEmpty() ? null : stops.get(stops.size() - 1);
        }
        return stops.size();
    }

    public void addStop(int color) {
        Stop stop = new Stop(color);
        stops.add(stop);
        // The new stop becomes the selected one; its line stays at the default 0.5 until rebuild
        // runs.
        selectedStop = stop;
    }

    /**
     * Spreads the stops' lines evenly down the image.
     */
    public void rebuild() {
        for (int i = 0; i < stops.size(); i++) {
            // With n stops, the lines land at 1/(n+1) through n/(n+1): three stops give 0.25, 0.5
            // and 0.75.
            stops.get(i).position = (i + 1f) / (stops.size() + 1f);
        }
    }

    @Override
    public FilterEffect copy() {
        GradientFilter copy = new GradientFilter();
        // copyFrom replaces the stop list, so the default stop made by the constructor is
        // discarded.
        copy.copyFrom(this);
        return copy;
    }

    @Override
    public void copyFrom(FilterEffect other) {
        super.copyFrom(other);
        if (other instanceof GradientFilter) {
            GradientFilter grad = (GradientFilter) other;
            // A fresh list and cloned values arrays keep the copy independent, so editing one
            // never changes the other's stops.
            stops = new ArrayList<>();
            selectedStop = null;
            for (Stop stop : grad.stops) {
                Stop copy = new Stop(stop.color);
                copy.position = stop.position;
                copy.values = stop.values.clone();
                stops.add(copy);
                // The selection is matched by identity, so the copy selects the clone of the same
                // stop, or nothing.
                if (stop == grad.selectedStop) {
                    selectedStop = copy;
                }
            }
            selectedType = grad.selectedType;
        }
    }
}
