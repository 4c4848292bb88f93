/*
 * Hue control for a filter parameter. attach inflates the hue layout into the group, binds a
 * ColorHueView to the HueParameter, and on each color change writes the hue back and asks the
 * adaptor to show the current result. update swaps in a new parameter and syncs the view once it
 * exists, and ensureReady pushes the model's hue to the view at full saturation, value and alpha.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Objects;

import actions.ActionEvent;
import colorpicker.ColorChangeListener;

import sweet.selfie.filters.snap.R;

public class HueEditor implements ActionEvent {
    public ColorHueView hueView;

    public HueParameter model;

    @Override
    public void attach(ViewGroup viewGroup, Parameter parameter, final FilterControls adaptor) {
        // The group is cleared first, so a repeat attach does not stack a second layout.
        viewGroup.removeAllViews();
        Context context = viewGroup.getContext();
        // The parameter must be a HueParameter, or the cast throws.
        model = (HueParameter) parameter;
        hueView = ((LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vswfqefiltershow_hue, viewGroup, true)).findViewById(R.id.hueView);
        ensureReady();
        // Each move of the slider sets the hue and re-renders.
        hueView.addListener(new ColorChangeListener() {
            @Override
            public void addListener(ColorChangeListener listener) {
            }

            @Override
            public void setColor(float[] hsva) {
                // Only hsva[0] is kept; the picker's saturation, value and alpha are dropped.
                model.hue = hsva[0];
                adaptor.showCurrent();
            }
        });
    }

    @Override
    public void update(Parameter parameter) {
        model = (HueParameter) parameter;
        // Before attach there is no view, so only the model is stored.
        if (hueView != null) {
            ensureReady();
        }
    }

    @Override
    public void ensureReady() {
        // Throws when no model is set; hueView must also have been set by attach.
        Objects.requireNonNull(model);
        hueView.setColor(new float[]{model.hue, 1.0f, 1.0f, 1.0f});
    }
}
