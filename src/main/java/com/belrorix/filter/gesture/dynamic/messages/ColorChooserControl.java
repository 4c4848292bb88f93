/*
 * Shows a horizontal row of colour swatches built from a ColorParameter's colour array. It keeps
 * the parameter, the swatch highlight and the filter preview in step. bind inflates the layout
 * into the panel, sends each swatch tap to selectColor and preselects the first colour.
 * selectColor writes the colour into the parameter, moves the adapter's selectedIdx and asks
 * FilterControls to redraw. The popup button opens a ColorPickerDialog seeded with the highlighted
 * colour, and its listener is given this control. bind must run before selectColor, because bind
 * sets swatchAdapter and controls.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Vector;

import ui.colorpicker.ColorAdapter;
import controls.ActionEvent;
import params.ColorParameter;
import sweet.selfie.filters.snap.R;
import app.filter.ui.ColorPickerDialog;

public class ColorChooserControl implements ActionEvent {
    public Context context;
    public FilterControls controls;
    public ColorParameter colorParameter;
    public int layoutId;
    public View rootView;
    public ColorAdapter swatchAdapter;
    public Vector<View> swatchViews = new Vector<>();

    @Override
    public void setParameter(Parameter parameter) {
        // Only swaps the parameter and does not rebuild the swatches. The cast throws
        // ClassCastException if the parameter is not a ColorParameter.
        colorParameter = (ColorParameter) parameter;
    }

    @Override
    public void unbind() {
    }

    public ColorChooserControl() {
        layoutId = R.layout.vswfqefiltershow_control_color_chooser;
    }

    @Override
    public void bind(ViewGroup panel, Parameter parameter, FilterControls filterControls) {
        // inflate is later called with attachToRoot true, which adds the layout into panel.
        // Clearing the panel first keeps repeated binds from stacking several copies.
        panel.removeAllViews();
        Resources resources = panel.getContext().getResources();
        int unslectedBorderColor = resources.getColor(R.color.color_chooser_unslected_border);
        int slectedBorderColor = resources.getColor(R.color.color_chooser_slected_border);
        controls = filterControls;
        context = panel.getContext();
        int styleSize = resources.getDimensionPixelSize(R.dimen.draw_style_icon_dim);
        colorParameter = (ColorParameter) parameter;
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, panel, true);
        final LinearLayout container = rootView.findViewById(R.id.listStyles);
        rootView.setVisibility(View.VISIBLE);
        swatchViews.clear();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(styleSize, styleSize);
        // The click listener captures this array, so adapter positions index straight into it. An
        // empty array makes values[0] below throw.
        final int[] values = colorParameter.colors;
        swatchAdapter = new ColorAdapter(values);
        swatchAdapter.listener = new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorSelected(int idx) {
                ColorChooserControl.this.selectColor(values[idx], idx);
            }
        };
        RecyclerView rcvColor = rootView.findViewById(R.id.rcv_draw_color);
        rcvColor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rcvColor.setAdapter(swatchAdapter);
        // Mark the first swatch as selected and refresh both old and new positions
        ColorAdapter adapter = swatchAdapter;
        // Notifying both the old and the new position lets RecyclerView redraw the swatch losing
        // the highlight as well as the one gaining it. An index of -1 means nothing was selected
        // and is skipped.
        int previousIdx = adapter.selectedIdx;
        adapter.selectedIdx = 0;
        if (previousIdx >= 0) {
            adapter.notifyItemChanged(previousIdx);
        }
        int currentIdx = adapter.selectedIdx;
        if (currentIdx >= 0) {
            adapter.notifyItemChanged(currentIdx);
        }
        // selectColor repeats the highlight step and also pushes values[0] into the parameter and
        // refreshes the preview. A freshly bound control therefore always starts on the first
        // colour.
        selectColor(values[0], 0);
        rootView.findViewById(R.id.draw_color_popupbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog colorPicker = new ColorPickerDialog(context, new ColorChooserListener(ColorChooserControl.this));
                int selectedIdx = swatchAdapter.selectedIdx;
                // Falls back to the first colour when no swatch is highlighted.
                int colorValue = (selectedIdx >= 0 ? swatchAdapter.colors[selectedIdx] : swatchAdapter.colors[0]);
                float[] hsv = new float[4];
                Color.colorToHSV(colorValue, hsv);
                // colorToHSV fills only the first three slots, so slot 3 carries alpha as a
                // fraction. The mask matters because >> keeps the sign: for 0x80FF0000 the shifted
                // value is negative, and & 0xFF turns it into 128, giving 128/255 ≈ 0.502.
                hsv[3] = ((colorValue >> 24) & 0xFF) / 255f;
                // The four views receive one copy of the array, and setOrigColor gets a second,
                // separate copy. This way the working colour and the original colour never share
                // an array.
                float[] hsvCopy = Arrays.copyOf(hsv, 4);
                colorPicker.satValView.setColor(hsvCopy);
                colorPicker.hueView.setColor(hsvCopy);
                colorPicker.alphaView.setColor(hsvCopy);
                colorPicker.previewView.setColor(hsvCopy);
                colorPicker.previewView.setOrigColor(Arrays.copyOf(hsv, 4));
                colorPicker.show();
            }
        });
    }

    /**
     * Passes the colour through HSV with alpha carried separately, then stores the rebuilt int in
     * the parameter. For example, alpha byte 0xFF gives 1.0, and (int)(1.0 * 255) restores 255. It
     * then moves the highlight to idx and redraws through controls.showCurrent.
     */
    public void selectColor(int color, int idx) {
        float[] hsv = new float[4];
        Color.colorToHSV(color, hsv);
        hsv[3] = ((color >> 24) & 0xFF) / 255f;
        colorParameter.setValue(Color.HSVToColor((int) (hsv[3] * 255), hsv));
        ColorAdapter adapter = swatchAdapter;
        int previousIdx = adapter.selectedIdx;
        adapter.selectedIdx = idx;
        if (previousIdx >= 0) {
            adapter.notifyItemChanged(previousIdx);
        }
        int currentIdx = adapter.selectedIdx;
        if (currentIdx >= 0) {
            adapter.notifyItemChanged(currentIdx);
        }
        controls.showCurrent();
    }
}
