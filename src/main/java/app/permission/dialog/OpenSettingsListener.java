/*
 * Dialog button listener that sends the user to system settings and then reports the request as
 * not granted. It first tries this app's details page and falls back to the general application
 * list if no activity handles that intent. In every case the finally block calls notifyResult with
 * false.
 */
package app.permission.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.safedk.android.utils.Logger;
import com.belrorix.filter.loadmore.check.PermissionManager;

public class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final PermissionManager manager;
    public final int requestCode;

    public OpenSettingsListener(PermissionManager manager, int requestCode) {
        this.manager = manager;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            //Open the specific App Info page:
            startActivitySafely(manager.activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + manager.activity.getPackageName())));

        } catch (ActivityNotFoundException e) {
            //Open the generic Apps page:
            e.printStackTrace();
            // If this fallback also finds no activity, the exception propagates after notifyResult
            // has run.
            startActivitySafely(manager.activity, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));

        } finally {
            manager.notifyResult(requestCode, false);
        }
    }
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped, though the log line is still written before the check.
        if(intent == null) return;
        activity.startActivity(intent);
    }
}
