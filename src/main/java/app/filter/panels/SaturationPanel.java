package app.filter.panels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrorix.filter.gesture.dynamic.messages.PanelItem;
import com.belrorix.filter.gesture.dynamic.messages.SeekBarController;
import com.belrorix.filter.reflection.utils.ColorSaturationView;

import java.util.Objects;

import editors.FilterEditor;
import filters.SaturationFilterItem;
import sweet.selfie.filters.snap.R;

public class SaturationPanel implements FilterEditor {
    public ColorSaturationView saturationView;
    public SaturationFilterItem filterItem;

    @Override
    public void bindView(ViewGroup viewGroup, PanelItem p, SeekBarController sb) {
        // Clears earlier content first, because the layout below is inflated straight into
        // viewGroup.
        viewGroup.removeAllViews();
        Context ctx = viewGroup.getContext();
        // The item must be a SaturationFilterItem; any other PanelItem type throws
        // ClassCastException.
        filterItem = (SaturationFilterItem) p;
        LinearLayout view = (LinearLayout) ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vswfqefiltershow_saturation, viewGroup, true);
        saturationView = (ColorSaturationView) view.findViewById(R.id.saturationView);
        reset();
        throw null;
    }

    @Override
    public void updateItem(PanelItem p) {
        filterItem = (SaturationFilterItem) p;
        // Refreshes only after bindView has created the view; before that, the item is just
        // stored.
        if (saturationView != null) {
            reset();
            throw null;
        }
    }

    @Override
    public void reset() {
        // reset needs filterItem set by bindView or updateItem first.
        Objects.requireNonNull(filterItem);
        throw null;
    }
}
