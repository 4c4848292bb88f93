/*
 * Opens the time-stamp picker when the button is tapped. The first tap inflates the picker into
 * the controller's container and wires it to the controller's tick helper, the saved time stamps,
 * a TimeSelectionHandler and the restored selected index. Every tap then makes it visible. While
 * the stored coach flag is still positive, the tap also clears the flag and inflates a coach
 * overlay that hides itself when tapped. The picker and coach are kept on the controller so its
 * dismissTimeSelection can hide them later.
 */
package app.filter.panels;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.belrorix.filter.gesture.dynamic.messages.AppSettings;
import com.belrorix.filter.reflection.utils.TimeStampManager;
import com.belrorix.filter.roles.upfetch.TimeSelectionView;

import sweet.selfie.filters.snap.R;

public class TimeSelectionButtonListener implements View.OnClickListener {
    public final TimeSelectionController controller;

    public TimeSelectionButtonListener(TimeSelectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.timeSelectionView == null) {
            if (controller.timeSelectionView == null) {
                // Inflate the view
                controller.activity.getLayoutInflater().inflate(R.layout.vswfqetime_selection_view, controller.container, true);
                // The layout is attached to the container, so the picker is found by searching the
                // container.
                controller.timeSelectionView = controller.container.findViewById(R.id.time_selection_view);
                controller.timeSelectionView.setTimeTickHelper(controller.timeTickHelper);
                controller.timeSelectionView.setLayouts(AppSettings.loadTimeStamps(controller.activity));
                controller.timeSelectionView.setListener(new TimeSelectionHandler(controller));
                // Uses the stored index, where 0 means no stamp is selected.
                controller.timeSelectionView.setPosition(controller.selectedIndex);
            }
        }
        controller.timeSelectionView.setVisible(true);
        Activity context = controller.activity;
        String packageName = AppSettings.packageName;
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset key reads as 1, so the coach shows on the first tap; the flag is written as 0
        // before inflating so it shows only once.
        int timeStampNewIndi = setting.getInt("pref_time_stamp_new_indi_key", 1);

        if (timeStampNewIndi > 0) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(controller.activity).edit();
            editor.putInt("pref_time_stamp_new_indi_key", 0);
            editor.apply();

            // Inflating with attach true returns the container itself, so the next lookup searches
            // the whole container.
            View coach_timestamp =
                    controller.activity.getLayoutInflater().inflate(
                            R.layout.vswfqecoach_timestamp_layout,
                            controller.container,
                            true
                    );
            if (coach_timestamp != null) {
                controller.coachView = coach_timestamp.findViewById(R.id.coach_timestamp_container);
                View coach = controller.coachView;
                if (coach != null) {
                    coach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the controller field when tapped, so it hides whatever coach
                            // view is stored at that time.
                            View coach1 = controller.coachView;
                            if (coach1 != null) {
                                coach1.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }
    }
}
