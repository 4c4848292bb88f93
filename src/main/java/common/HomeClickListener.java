/*
 * Click handler bound to a SaveActivity: onClick starts StartHomeActivity and then finishes the
 * save activity.
 */
package common;

import android.content.Intent;
import android.view.View;

import com.belrorix.filter.gesture.dynamic.messages.StartHomeActivity;
import com.belrorix.filter.reflection.server.activity.SaveActivity;

/** The save screen's home button: back to the launcher's home screen, closing the save screen. */
public class HomeClickListener implements View.OnClickListener {
    public final SaveActivity activity;
    public final int kind;

    public HomeClickListener(SaveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, StartHomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a StartHomeActivity already in the task, closing
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Called after startActivity, so the save screen leaves the back stack.
        activity.finish();
    }
}
