/*
 * Dialog button listener that only reports the stored request code to the manager as not granted;
 * it requests nothing itself.
 */
package app.permission.dialog;

import android.content.DialogInterface;

import com.belrorix.filter.loadmore.check.PermissionManager;

public class PermissionRetryListener implements DialogInterface.OnClickListener {

    public final PermissionManager manager;
    public final int requestCode;

    public PermissionRetryListener(PermissionManager manager, int requestCode) {
        this.manager = manager;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.notifyResult(requestCode, false);
    }

}
