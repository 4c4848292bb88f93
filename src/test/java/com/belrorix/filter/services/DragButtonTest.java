/*
 * Robolectric tests for the draggable clear button on the camera screen. startCamera registers a
 * back camera, binds the save service to a real service's binder, grants the camera and image
 * permissions, and builds the activity. It then advances the main looper by 1.5 seconds, so that
 * tasks posted or delayed within that time have run. touch() sends single-pointer events straight
 * to the button. A down and an up at one spot count as a tap; a down, move and up count as a drag.
 */
package com.belrorix.filter.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.belrorix.filter.gesture.dynamic.messages.CameraActivity;
import com.belrorix.filter.gesture.dynamic.messages.MediaSaveService;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class DragButtonTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Camera info is kept on a static shadow, so it is cleared after each test to stop one
        // test's cameras from reaching the next.
        ShadowCamera.clearCameraInfo();
    }

    private CameraActivity startCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Any bind to MediaSaveService returns this binder, taken from a real created service, so
        // the activity's bind succeeds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaSaveService.class),
                Robolectric.buildService(MediaSaveService.class).create().get().onBind(null));
        // Granted up front, so the camera screen opens directly instead of asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static void touch(DragButton button, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Event time and down time are both now; meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // dispatchTouchEvent goes through the view's own touch handling, just as a finger would.
        button.dispatchTouchEvent(event);
        // Events come from a shared pool, so each is recycled once it has been dispatched.
        event.recycle();
    }

    @Test
    public void aTapAsksToConfirmAndOkResetsTheSettings() {
        CameraActivity activity = startCamera();
        // A saved setting that the reset must remove.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_mask_index", 103).commit();
        DragButton button = activity.findViewById(R.id.btn_clear);

        // Down and up at the same point with no move between them: a tap, not a drag.
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        touch(button, MotionEvent.ACTION_UP, 5, 5);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(dialog, activity.photoModule.ui.alertDialog);
        assertEquals(app.getString(R.string.clear_confirm_message), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work triggered by OK may be posted, so idling runs it before the preferences are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("pref_mask_index"));
    }

    @Test
    public void aDragMovesTheButtonInsideItsBoundsAndKeepsThePlace() {
        CameraActivity activity = startCamera();
        DragButton button = activity.findViewById(R.id.btn_clear);
        // The camera screen keeps the button inside the laid-out preview.
        android.view.View preview = activity.photoModule.ui.previewLayout;
        // The bounds must equal the preview's rectangle in its parent's coordinates, and must not
        // be empty after layout.
        assertEquals(new android.graphics.Rect(preview.getLeft(), preview.getTop(), preview.getRight(), preview.getBottom()), button.bounds);
        assertTrue(button.bounds.width() > 0);

        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        // A move far past the left edge: the button must stop at the bounds' left edge rather than
        // leave the preview.
        touch(button, MotionEvent.ACTION_MOVE, -500, 5);
        touch(button, MotionEvent.ACTION_UP, -500, 5);

        assertEquals(preview.getLeft(), button.getX(), 0f);
        // The clamped x is stored under this key; -1 is only the default the test reads back if
        // the key is missing.
        assertEquals(preview.getLeft(), PreferenceManager.getDefaultSharedPreferences(app)
                .getFloat("app_pref_settings_clear_position_x_key", -1f), 0f);
        // A drag must end without the tap's confirmation dialog.
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }
}
