/*
 * Applies a picked time stamp to the filter panel, and when the pick is permanent it saves the
 * index under the key TimeSelectionController reads on construction.
 */
package app.filter.panels;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belrorix.filter.gesture.dynamic.messages.AppSettings;
import com.belrorix.filter.reflection.utils.TimeStampManager;
import com.belrorix.filter.roles.upfetch.TimeSelectionView;

public class TimeSelectionHandler implements TimeSelectionView.TimeSelectionListener {
    public final TimeSelectionController controller;

    public TimeSelectionHandler(TimeSelectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onTimeSelected(TimeStampManager.TimeStamp stamp, int index, boolean permanent) {
        if (controller.filterPanel != null) {
            controller.filterPanel.setTimeStamp(stamp);
            // A null stamp hides the overlay while still storing null on the panel.
            controller.filterPanel.visible = stamp != null;
            controller.filterPanel.invalidate();
            controller.filterPanel.setTimeOverride(null);
        }
        if (permanent) {
            Activity context = controller.activity;
            String packageName = AppSettings.packageName;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // The controller reads this back with 0 meaning no stamp and n meaning saved stamp
            // n-1.
            editor.putInt("app_pref_time_stamp_selected", index);
            editor.apply();
        }
    }
}
