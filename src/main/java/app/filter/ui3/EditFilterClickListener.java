/*
 * On click, opens FilterShowActivity in filter-editing mode on the fragment's source image,
 * granting read access to its URI and carrying over whether the window is fullscreen.
 */
package app.filter.ui3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.safedk.android.utils.Logger;
import com.belrorix.filter.gesture.dynamic.messages.FilterShowActivity;

public class EditFilterClickListener implements View.OnClickListener {
    public final PhotoViewFragment fragment;

    public EditFilterClickListener(PhotoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setClass(fragment.activity, FilterShowActivity.class);
        // setFlags replaces any earlier flags on the intent, so read permission is the only flag
        // set.
        intent.setDataAndType(fragment.sourceUri, "image/*").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // True only when FLAG_FULLSCREEN is set in the activity window's current layout flags.
        intent.putExtra("launch-fullscreen", (fragment.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        intent.putExtra("edit_filter_mode", true);
        intent.putExtra("edit_filter_default_id", 130);
        // Request code 0 is the code the activity gets back in onActivityResult for this launch.
        startActivityForResultLogged(fragment.activity, intent, 0);
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startActivityForResultLogged(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
