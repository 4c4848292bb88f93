/*
 * One shared, stateless click listener for the permission rationale dialog: any button press
 * dismisses the dialog, so a single instance can serve every dialog.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.DialogInterface;

/**
 * Shared "Got it" button of the permission rationale dialog: closes the dialog.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public static final PermissionDialogListener INSTANCE = new PermissionDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
