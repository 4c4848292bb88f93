package app.filter.panels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrorix.filter.gesture.dynamic.messages.FilterControls;
import com.belrorix.filter.gesture.dynamic.messages.Parameter;
import com.belrorix.filter.reflection.utils.ColorSaturationView;

import java.util.Objects;

import editor.ActionEvent;
import filters.SaturationFilterItem;
import sweet.selfie.filters.snap.R;

public class SaturationPanel implements ActionEvent {
    public ColorSaturationView saturationView;
    public SaturationFilterItem filterItem;

    @Override
    public void bindView(ViewGroup viewGroup, Parameter parameter, FilterControls controls) {
        // Clears earlier content first, because the layout below is inflated straight into
        // viewGroup.
        viewGroup.removeAllViews();
        Context ctx = viewGroup.getContext();
        // The item must be a SaturationFilterItem; any other Parameter type throws
        // ClassCastException.
        filterItem = (SaturationFilterItem) parameter;
        LinearLayout view = (LinearLayout) ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vswfqefiltershow_saturation, viewGroup, true);
        saturationView = view.findViewById(R.id.saturationView);
        syncSeekBar();
        // A drag on the bar writes the value back to the item and shows the result.
        saturationView.listener = saturation -> {
            filterItem.saturation = saturation;
            controls.showCurrent();
        };
    }

    @Override
    public void updateModel(Parameter parameter) {
        filterItem = (SaturationFilterItem) parameter;
        // Refreshes only after bindView has created the view; before that, the item is just
        // stored.
        if (saturationView != null) {
            syncSeekBar();
        }
    }

    @Override
    public void syncSeekBar() {
        // needs filterItem set by bindView or updateModel first.
        Objects.requireNonNull(filterItem);
        saturationView.setSaturation(filterItem.saturation);
    }
}
