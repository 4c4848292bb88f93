/*
 * Receives permission results and routes each request code to the one-shot callback stored for it
 * in PermissionCallbacks. When every permission was granted the callback runs; otherwise a
 * rationale dialog is shown. Codes 0 to 8 and 11 to 13 follow that pattern and clear their
 * callback afterwards either way. Codes 9 and 10 only show the rationale on denial, and unknown
 * codes are ignored.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sweet.selfie.filters.snap.R;

public class PermissionRequestActivity extends BaseActivities.BaseActivity {

  /**
   * Same value as the code handled by case 0.
   */
  public static final int DEFAULT_REQUEST = 0;

  @Override
  public void onSetup(@Nullable final Bundle savedInstance) {
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                         @NonNull final int[] results) {
    super.onRequestPermissionsResult(requestCode, permissions, results);

    switch (requestCode) {
      case 0: {
        // A grant runs the stored callback only if one is set; when allGranted reports false, the
        // rationale is shown instead.
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request0Callback != null) {
            PermissionCallbacks.request0Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        // Cleared on both paths, so a denied request drops its callback and the caller must store
        // one again before asking again.
        PermissionCallbacks.request0Callback = null;
        break;
      }
      case 1: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request1Callback != null) {
            PermissionCallbacks.request1Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request1Callback = null;
        break;
      }
      case 2: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request2Callback != null) {
            PermissionCallbacks.request2Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request2Callback = null;
        break;
      }
      case 3: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request3Callback != null) {
            PermissionCallbacks.request3Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request3Callback = null;
        break;
      }
      case 4: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request4Callback != null) {
            PermissionCallbacks.request4Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request4Callback = null;
        break;
      }
      case 5: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request5Callback != null) {
            PermissionCallbacks.request5Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request5Callback = null;
        break;
      }
      case 6: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request6Callback != null) {
            PermissionCallbacks.request6Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request6Callback = null;
        break;
      }
      case 7: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request7Callback != null) {
            PermissionCallbacks.request7Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request7Callback = null;
        break;
      }
      case 8: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request8Callback != null) {
            PermissionCallbacks.request8Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request8Callback = null;
        break;
      }
      case 9: {
        // No callback exists for this code, so a grant leads to no action here.
        if (!PermissionSupport.PermissionUtils.allGranted(results)) {
          showPermissionRationale();
        }
        break;
      }
      case 10: {
        if (!PermissionSupport.PermissionUtils.allGranted(results)) {
          showPermissionRationale();
        }
        break;
      }
      case 11: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request11Callback != null) {
            PermissionCallbacks.request11Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request11Callback = null;
        break;
      }
      case 12: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request12Callback != null) {
            PermissionCallbacks.request12Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request12Callback = null;
        break;
      }
      case 13: {
        if(PermissionSupport.PermissionUtils.allGranted(results)) {
          if (PermissionCallbacks.request13Callback != null) {
            PermissionCallbacks.request13Callback.onGranted();
          }
        } else {
          showPermissionRationale();
        }

        PermissionCallbacks.request13Callback = null;
        break;
      }
    }
  }

  public final void showPermissionRationale() {
    // Inflated without a parent because the dialog supplies the container; the builder takes its
    // context from the inflated view.
    final View customView = getLayoutInflater().inflate(R.layout.vswfqelayout_permission_dialog, null);
    // Button handling is left to the shared PermissionDialogListener instance attached to the
    // positive button.
    new AlertDialog.Builder(customView.getContext())
        .setTitle(R.string.permission_required_title)
        .setView(customView)
        .setPositiveButton(R.string.got_it, PermissionDialogListener.INSTANCE)
        .show();
  }

  @Override
  public int getStatusVersion() {
    // Fixed number handed to the base activity, paired with getStatusUrl below.
    return 8;
  }

  @Override
  public String getStatusUrl() {
    // Returns a fixed remote address as is; this method makes no request.
    return "https://raw.githubusercontent.com/example-owner/example-repo/master/status.json";
  }

}
