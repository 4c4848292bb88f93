/*
 * Checks how a parked image-pick request survives the storage permission prompt. askToPickImage
 * runs an ActionDispatcher with argument 3 against the activity. That must request
 * READ_MEDIA_IMAGES under request code 12 and start nothing but the system prompt. The tests then
 * call onRequestPermissionsResult by hand. A grant must start the ACTION_PICK picker with request
 * code 100 exactly once. An empty result must show a dialog and forget the request, so a later
 * grant starts nothing.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.privacysandbox.ads.adservices.java.internal.ActionDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    /** The home screen's "edit a photo" slide without the storage permission: the request is parked. */
    private PermissionRequestActivity askToPickImage() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        new ActionDispatcher(null, activity, 3).run();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(12, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        // Only the system prompt has been started, no picker yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // The queue must be empty once the prompt has been taken off it, which proves the picker
        // was not started before the answer.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        return activity;
    }

    @Test
    public void grantPicksTheImageExactlyOnce() {
        PermissionRequestActivity activity = askToPickImage();
        String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES};
        int[] granted = {PackageManager.PERMISSION_GRANTED};

        activity.onRequestPermissionsResult(12, permissions, granted);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        // The same grant delivered again must start nothing, so the pending request is cleared as
        // soon as it is served.
        activity.onRequestPermissionsResult(12, permissions, granted);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void denialOrInterruptionShowsTheRationaleAndDropsTheRequest() {
        PermissionRequestActivity activity = askToPickImage();

        // Empty permission and result arrays, as delivered for an interrupted request, must be
        // treated like a denial.
        activity.onRequestPermissionsResult(12, new String[0], new int[0]);
        // Idling lets a dialog posted to the main looper appear before it is looked up.
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A grant that arrives after the dialog must start nothing, because the request was
        // dropped.
        activity.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
