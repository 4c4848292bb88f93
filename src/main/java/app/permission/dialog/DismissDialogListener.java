/*
 * Dialog button listener that only cancels the dialog, so any cancel listener set on it runs; the
 * manager argument is not stored.
 */
package app.permission.dialog;

import android.content.DialogInterface;

import com.belrorix.filter.loadmore.check.PermissionManager;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(PermissionManager manager) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
