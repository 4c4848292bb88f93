/*
 * Handles Android runtime permissions for a few kinds of request, mapping each kind to permission
 * strings that depend on the SDK level. A manager is built for one request kind and registers
 * itself with the activity if the activity implements PermissionRequestHost. requestPermissions
 * then either reports success at once, asks the system, or first shows an explanation dialog when
 * showRationale is set. The system's reply arrives in onRequestPermissionsResult, which reports to
 * the PermissionResultListener. When showRationale is set and a denial is permanent, it shows a
 * settings-guide dialog instead.
 */
package com.belrorix.filter.loadmore.check;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.permission.dialog.DismissDialogListener;
import app.permission.dialog.OpenSettingsListener;
import app.permission.dialog.PermissionCancelListener;
import app.permission.dialog.PermissionRetryListener;

import sweet.selfie.filters.snap.R;

// This class handles the permissions
public class PermissionManager implements ActivityCompat.OnRequestPermissionsResultCallback {

    // List of permissions
    public enum RequestPermission {
        /**
         * The ordinal-style codes 0 to 4 double as the system request code and as the key passed
         * to the host.
         */
        CAMERA(0),
        EXTERNAL_STORAGE(1),
        LOCATION(2),
        NASWALL(3),
        OFFERWALL(4);

        public int requestCode;

        RequestPermission(int code) {
            requestCode = code;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    // The interface to implement for the activity that launches the permission manager
    public interface PermissionRequestHost {
        /**
         * Lets the activity associate a request code with the manager that should receive the
         * result for that code.
         */
        void registerPermissionCallback(int requestCode, ActivityCompat.OnRequestPermissionsResultCallback cb);
    }

    // Callback interface to implement to get notified of the result
    public interface PermissionResultListener {
        void onPermissionResult(int requestCode, RequestPermission requestType, boolean success);
    }


    /**
     * Returns true without checking below API 23, except on the preview build whose codename is
     * MNC; otherwise it returns false as soon as any mapped permission is not granted.
     */
    public static boolean hasPermissions(Context context, RequestPermission request) {
        // No permissions needed in older systems
        boolean permissionsNeeded =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ||
                        "MNC".equals(Build.VERSION.CODENAME);

        if (!permissionsNeeded) return true;
        for (String perm : getPermissions(request)) {
            if (ContextCompat.checkSelfPermission(context,
                    perm)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Get the permissions given a request type
    public static String[] getPermissions(RequestPermission request) {
        // Camera requests also need image access: READ_MEDIA_IMAGES from API 33, only read storage
        // from API 29, and both write and read storage below that.
        if (request == RequestPermission.CAMERA) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            } else {
                return new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
            }

        } else if (request == RequestPermission.EXTERNAL_STORAGE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            } else {
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
            }
        }
        else if (request == RequestPermission.LOCATION) {
            return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }
        else if (request == RequestPermission.NASWALL) {
            return new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.GET_ACCOUNTS};
        }
        else if (request == RequestPermission.OFFERWALL) {
            return new String[]{Manifest.permission.READ_PHONE_STATE};
        }
        else {
            // Reached only when request is null, since every enum value has a branch above.
            return null;
        }
    }


    public PermissionResultListener resultListener;

    public Activity activity;
    public boolean showRationale;
    public RequestPermission permission;
    /**
     * Reset at the start of each result callback and set when any denial can no longer be asked
     * for again.
     */
    public boolean permanentlyDenied = false;
    /**
     * Both lists are reused between calls and cleared at the start of the method that fills them.
     */
    public ArrayList<String> deniedPermissions = new ArrayList<String>();
    public ArrayList<String> missingPermissions = new ArrayList<String>();

    public String[] permissions;

    /**
     * The permission list is fixed here once; showRationale starts false and is only changed
     * through the public field.
     */
    public PermissionManager(Activity activity, RequestPermission request, PermissionResultListener listener) {
        this.activity = activity;
        permission = request;
        permissions = getPermissions(request);
        resultListener = listener;
        showRationale = false;

        // Attach to receive the callback
        if (activity instanceof PermissionRequestHost) {
            ((PermissionRequestHost)activity).registerPermissionCallback(permission.getRequestCode(), this);
        }
    }

    /**
     * Forwards a result tagged with this manager's request kind; it does nothing when no listener
     * was given.
     */
    public void notifyResult(int requestCode, boolean success) {
        if (resultListener != null)
            resultListener.onPermissionResult(requestCode, permission, success);
    }

    /**
     * Returns true when nothing is pending, that is when all permissions are already granted (the
     * listener is told success synchronously) or the kind has no permissions. Returns false when a
     * system request or dialog is now waiting.
     */
    public boolean requestPermissions() {
        int requestCode = permission.getRequestCode();

        if (permissions == null) return true;

        // Cleared so that repeated calls do not add the same permission twice.
        missingPermissions.clear();
        for (String permission : this.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        if (!missingPermissions.isEmpty()) {
            // Only the missing permissions are asked for; for example, on API 33 with CAMERA
            // granted and READ_MEDIA_IMAGES not granted, the array holds just READ_MEDIA_IMAGES.
            String[] array = missingPermissions.toArray(new String[missingPermissions.size()]);
            if (!showRationale) {
                ActivityCompat.requestPermissions(
                        activity,
                        array,
                        requestCode);
                return false;
            }
            else {
                // In this path nothing is requested here; the missing array and request code are
                // handed to the cancel listener, and the positive button gets a
                // DismissDialogListener for this manager.
                View view = activity.getLayoutInflater().inflate(R.layout.vswfqelayout_permission_dialog, null);

                new android.app.AlertDialog.Builder(activity)
                        .setTitle(R.string.permission_required_title)
                        .setView(view)
                        .setOnCancelListener(new PermissionCancelListener(this, array, requestCode))
                        .setPositiveButton(R.string.got_it, new DismissDialogListener(this))
                        .show();
                return false;
            }
        }
        else {
            if (resultListener != null)
                resultListener.onPermissionResult(requestCode, permission, true);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        permanentlyDenied = false;
        deniedPermissions.clear();
        // An interrupted request delivers empty arrays: nothing was granted, so it is reported
        // as a failure below.
        if (permissions != null && grantResults != null) {
            // Relies on permissions and grantResults being parallel arrays of equal length.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                    // Denied without a rationale to show means it was denied permanently
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || !activity.shouldShowRequestPermissionRationale(permissions[i]))
                        permanentlyDenied = true;
                }
            }
        }

        if (deniedPermissions.isEmpty()) {
            if (resultListener != null)
                resultListener.onPermissionResult(requestCode, permission, grantResults != null && grantResults.length > 0);
        } else {
            // A plain failure is reported unless showRationale is set and at least one denial is
            // permanent; only that combination leads to the settings dialog.
            if (!showRationale || !permanentlyDenied) {
                if (resultListener != null)
                    resultListener.onPermissionResult(requestCode, permission, false);
            } else {
                // Builds a comma-joined list of denied groups in camera, storage, location order;
                // for example, denied CAMERA and READ_MEDIA_IMAGES give the camera name, then ",
                // ", then the storage name. Phone and account permissions add nothing, so the list
                // can be empty.
                String textList = "";
                if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
                    textList = activity.getResources().getString(R.string.permission_name_camera);
                }

                if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        deniedPermissions.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
                    if (textList.length() > 0) textList += ", ";
                    textList += activity.getResources().getString(R.string.permission_name_storage);
                }

                if (deniedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (textList.length() > 0) textList += ", ";
                    textList += activity.getResources().getString(R.string.permission_name_location);
                }

                // The dialog cannot be dismissed without pressing a button, and this branch does
                // not call the result listener; each button's listener receives this manager and
                // the request code.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(activity.getResources().getString(R.string.permission_setting_guide, textList))
                        .setNeutralButton(R.string.close, new PermissionRetryListener(this, requestCode));

                builder.setNegativeButton(R.string.setting, new OpenSettingsListener(this, requestCode));
                builder.show();
            }
        }
    }


}
