/*
 * Builds a one-button alert from the filter_notice string; OK has no listener, so tapping it only
 * dismisses, and DialogFragment recreates the dialog after configuration changes.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import sweet.selfie.filters.snap.R;

/**
 * Tells the user that a fixed strip item can't be chosen.
 */
public class NoticeDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.filter_notice)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
