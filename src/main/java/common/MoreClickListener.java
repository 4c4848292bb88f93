/*
 * Click handler bound to a SaveActivity that builds a share intent for the saved image and shows
 * it in a chooser titled with the share_as_photo string.
 */
package common;

import android.content.Intent;
import android.view.View;

import com.belrorix.filter.reflection.server.activity.SaveActivity;

import share.ShareIntents;
import sweet.selfie.filters.snap.R;

/** The save screen's "more" button: shares the saved image through the system chooser. */
public class MoreClickListener implements View.OnClickListener {
    public final SaveActivity activity;
    public final int kind;

    public MoreClickListener(SaveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // isSavedToPath picks whether the file path or the Uri is shared.
        Intent intent = activity.isSavedToPath ? ShareIntents.fromPath(activity, 0, activity.savedPath)
                : ShareIntents.createShareIntent(activity, 0, activity.savedUri);
        // A null intent means nothing is shown.
        if (intent != null) {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_as_photo)));
        }
    }
}
