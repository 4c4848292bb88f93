package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Objects;

import actions.ActionEvent;

import sweet.selfie.filters.snap.R;

public class HueEditor implements ActionEvent {
    public ColorHueView hueView;

    public HueParameter model;

    @Override
    public void attach(ViewGroup viewGroup, ParameterModel parameter, FilterControls adaptor) {
        // Existing children are removed first, then the hue layout is inflated straight into
        // viewGroup.
        viewGroup.removeAllViews();
        Context context = viewGroup.getContext();
        // The cast fails unless parameter is a HueParameter.
        model = (HueParameter) parameter;
        hueView = (ColorHueView) ((LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.vswfqefiltershow_hue, viewGroup, true)).findViewById(R.id.hueView);
        ensureReady();
        throw null;
    }

    @Override
    public void update(ParameterModel parameter) {
        model = (HueParameter) parameter;
        if (hueView != null) {
            ensureReady();
            throw null;
        }
    }

    @Override
    public void ensureReady() {
        Objects.requireNonNull(model);
        throw null;
    }
}
