/*
 * Activity that asks for the one permission named by the serializable "request_permission" intent
 * extra and finishes with RESULT_OK or RESULT_CANCELED depending on the answer. onCreate builds a
 * PermissionManager for it and onStart asks the manager to request. The system's answer is
 * forwarded to the manager, which reports back through onPermissionResult.
 */
package com.belrorix.filter.stream.dragswipe.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belrorix.filter.loadmore.check.PermissionManager;

import sweet.selfie.filters.snap.R;

public class PermissionActivity extends Activity implements PermissionManager.PermissionResultListener {

    public PermissionManager permissionManager;

    public PermissionManager.RequestPermission requestPermission;

    @Override
    public void onPermissionResult(int requestCode, PermissionManager.RequestPermission requestPermission, boolean isGranted) {
        if (isGranted) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 1001 only a result code of 1 finishes, and no result is set; for 1000 the result
        // code and data are passed back to the caller unchanged.
        if (requestCode == 1001) {
            if (resultCode == 1) {
                finish();
            }
        } else if (requestCode == 1000) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("PermissionActivity", "onCreate");

        setContentView(R.layout.vswfqeactivity_permission);

        requestPermission = (PermissionManager.RequestPermission)
                getIntent().getSerializableExtra("request_permission");

        // The extra is required: onStart and onRequestPermissionsResult use the manager without a
        // null check.
        if (requestPermission != null) {
            permissionManager = new PermissionManager(this, requestPermission, this);

            // Only CAMERA and EXTERNAL_STORAGE turn on the rationale; other values keep the
            // manager's default.
            if (requestPermission == PermissionManager.RequestPermission.CAMERA) {
                permissionManager.showRationale = true;
            } else if (requestPermission == PermissionManager.RequestPermission.EXTERNAL_STORAGE) {
                permissionManager.showRationale = true;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, not only the first, so the request is made again whenever the
        // activity restarts.
        permissionManager.requestPermissions();
    }

}
