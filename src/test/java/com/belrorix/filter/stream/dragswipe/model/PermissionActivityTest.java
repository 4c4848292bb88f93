/*
 * Robolectric tests for the permission screen as launched for the camera. It checks the camera and
 * image-read permissions; if any is missing it shows a rationale dialog, whose positive button
 * triggers the system request. The tests decide the outcome by calling onRequestPermissionsResult
 * directly, then check the activity result. The result is OK when everything is granted and
 * CANCELED on a denial or an empty answer. A denial that can no longer be asked about first brings
 * up a settings guide, whose button opens the app's details page before the activity finishes.
 */
package com.belrorix.filter.stream.dragswipe.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.belrorix.filter.loadmore.check.PermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * The permissions the camera request needs; granting both before start lets the activity
     * finish at once.
     */
    private static final String[] CAMERA_SET = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};

    /** Starts the activity as the camera screen does (request 3000 with the CAMERA extra). */
    private PermissionActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra("request_permission", PermissionManager.RequestPermission.CAMERA);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        // Runs what the activity posted while starting, so any dialog or result is in place before
        // the test looks.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The rationale dialog's "Got it" leads to the system prompt for the missing permissions. */
    private static String[] acceptRationale(PermissionActivity activity) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Returns what the activity passed to requestPermissions, as recorded by the shadow;
        // nothing is granted by this.
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void grantedAtStartFinishesOk() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA_SET);
        PermissionActivity activity = start();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void grantInThePromptFinishesOk() {
        PermissionActivity activity = start();
        String[] asked = acceptRationale(activity);
        // Nothing was granted beforehand, so both permissions are asked for.
        assertEquals(2, asked.length);

        // Reports both as granted, as the system prompt would after the user allows them.
        activity.onRequestPermissionsResult(0, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void denialFinishesCanceled() {
        PermissionActivity activity = start();
        String[] asked = acceptRationale(activity);
        // The rationale flag is still set for the camera, so this is an ordinary denial that may
        // be asked again, not a permanent one.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        activity.onRequestPermissionsResult(0, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void interruptedRequestFinishesCanceled() {
        PermissionActivity activity = start();
        acceptRationale(activity);

        // Empty arrays are what the platform delivers when the request was interrupted; the
        // activity must treat this as a cancel.
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void permanentDenialGuidesToSettingsThenFinishesCanceled() {
        PermissionActivity activity = start();
        String[] asked = acceptRationale(activity);

        // Both are denied and no rationale flag is set, so the system will not ask again; the
        // activity stays open to show the settings guide.
        activity.onRequestPermissionsResult(0, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());

        AlertDialog guide = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("To use this feature, allow the Camera, Storage permission in Settings.",
                shadowOf(guide).getMessage().toString());
        // The guide's negative button is the one that opens settings.
        guide.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package: data URI points the details page at this app.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // Going to settings still ends with CANCELED, because the permission is not held yet.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
