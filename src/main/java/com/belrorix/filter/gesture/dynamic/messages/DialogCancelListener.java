/*
 * Dialog button listener that cancels its dialog on any button press; the PhotoUi it is given is
 * not kept.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.DialogInterface;

public class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
    public DialogCancelListener(PhotoUi photoUi) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
