/*
 * Holds the state for choosing a time stamp: the button, a picker created on first tap, the coach
 * overlay and the selected index. The constructor hooks the button to TimeSelectionButtonListener
 * and reapplies the saved selection to the filter panel. TimeSelectionHandler updates the panel
 * and the saved index, and dismissTimeSelection lets a caller close the coach first, then the
 * picker.
 */
package app.filter.panels;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.belrorix.filter.gesture.dynamic.messages.AppSettings;
import com.belrorix.filter.reflection.utils.TimeStampManager;
import com.belrorix.filter.roles.upfetch.TimeSelectionView;

import java.util.ArrayList;

import overlays.FilterPanel;
import timing.TimeTickHelper;
import sweet.selfie.filters.snap.R;

/**
 * Links the time selection button and view to the filter panel and
 * restores the previously selected time stamp.
 */
public class TimeSelectionController {
    public View coachView;
    public View timeSelectionButton;
    public TimeSelectionView timeSelectionView;
    public TimeTickHelper timeTickHelper;

    public Activity activity;
    public ViewGroup container;
    public FilterPanel filterPanel;
    /**
     * Loaded from "app_pref_time_stamp_selected": 0 means none, and n above 0 selects stamp n-1 of
     * the saved list.
     */
    public int selectedIndex;

    public TimeSelectionController(Activity activity, ViewGroup container, FilterPanel filterPanel, TimeTickHelper timeTickHelper) {
        this.timeSelectionButton = null;
        this.timeSelectionView = null;

        this.activity = activity;
        this.container = container;
        this.filterPanel = filterPanel;
        this.timeTickHelper = timeTickHelper;
        // The container must hold btn_time_selection, or the next line throws
        // NullPointerException.
        this.timeSelectionButton = container.findViewById(R.id.btn_time_selection);
        this.timeSelectionButton.setOnClickListener(new TimeSelectionButtonListener(this));

        String packageName = AppSettings.packageName;
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        this.selectedIndex = sharePrefs.getInt("app_pref_time_stamp_selected", 0);
        FilterPanel panel;
        int safeIndex;
        TimeStampManager.TimeStamp timeStamp;
        Rect rect;
        // A stored 3 gives safeIndex 2 and applies the third stamp only if at least 3 stamps
        // exist; otherwise the panel is left unchanged.
        if (this.selectedIndex > 0 && this.filterPanel != null) {
            safeIndex = this.selectedIndex - 1;
            ArrayList<TimeStampManager.TimeStamp> layouts = AppSettings.loadTimeStamps(activity);
            if (safeIndex < layouts.size()) {
                timeStamp = layouts.get(safeIndex);
                this.filterPanel.setTimeStamp(timeStamp);
                panel = this.filterPanel;
                // A saved draw rect replaces the panel's own; when none is saved, the panel keeps
                // its current rect.
                rect = AppSettings.loadTimeStampDrawRect(panel.getContext());
                if (rect != null) {
                    panel.drawRect = rect;
                }
                panel.visible = true;
                panel.invalidate();
            }
        }
    }

    /**
     * Hides at most one view per call, coach before picker, and returns true only if something was
     * hidden.
     */
    public boolean dismissTimeSelection() {
        View coachV = coachView;
        if (coachV != null && coachV.getVisibility() == View.VISIBLE) {
            coachView.setVisibility(View.GONE);
            return true;
        } else {
            TimeSelectionView selectionView = timeSelectionView;
            if (selectionView != null && selectionView.visible) {
                selectionView.setVisible(false);
                return true;
            }
            return false;
        }
    }
}
