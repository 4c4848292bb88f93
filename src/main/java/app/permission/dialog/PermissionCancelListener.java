/*
 * Cancelling the dialog asks the system again for the stored permissions, using the stored request
 * code and the manager's activity. The answer arrives through that activity's permission result
 * callback, not here.
 */
package app.permission.dialog;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.belrorix.filter.loadmore.check.PermissionManager;

public class PermissionCancelListener implements DialogInterface.OnCancelListener {

    public final PermissionManager manager;
    public final String[] permissions;
    public final int requestCode;

    public PermissionCancelListener(PermissionManager manager, String[] permissions, int requestCode) {
        this.manager = manager;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ActivityCompat.requestPermissions(manager.activity, permissions, requestCode);
    }

}
