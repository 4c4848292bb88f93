/*
 * A draggable image button that follows the finger once a move passes a threshold and keeps itself
 * inside a bounds rectangle. On release it either opens a clear-confirmation dialog after a tap or
 * saves its position to the default shared preferences after a drag. The owner must set bounds and
 * a listener that is a DragButtonHandler, whose photoUi supplies the activity and receives the
 * dialog. The pressed state links the two cases: a drag clears it, so a button still pressed at
 * release means no drag happened.
 */
package com.belrorix.filter.services;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.belrorix.filter.gesture.dynamic.messages.AppSettings;
import com.belrorix.filter.gesture.dynamic.messages.CameraActivity;
import com.belrorix.filter.gesture.dynamic.messages.DragButtonHandler;
import com.belrorix.filter.gesture.dynamic.messages.DisplayUtils;
import com.belrorix.filter.gesture.dynamic.messages.PhotoUi;
import com.belrorix.filter.gesture.dynamic.messages.DialogCancelListener;
import com.belrorix.filter.gesture.dynamic.messages.ClearDialogPositiveListener;

import sweet.selfie.filters.snap.R;

public class DragButton extends ImageView {
    // Inner classes -----------------------------------------------------------------------------

    public interface DragButtonListener {
    }

    // Static Variables --------------------------------------------------------------------------

    public static final int dragThreshold = DisplayUtils.dpToPx(10);

    // Constructors ------------------------------------------------------------------------------

    public DragButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    // Member Variables --------------------------------------------------------------------------

    public float downX;
    public float downY;
    public DragButtonListener listener;
    /**
     * Area the button must stay inside, in the same coordinates as setX and setY; with the default
     * empty rectangle the clamping pins the button's bottom-right corner at the origin.
     */
    public Rect bounds = new Rect();
    /**
     * True from the move that passes the threshold until the next press or release.
     */
    public boolean dragging = false;

    // Public Methods ----------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                var x = event.getX();
                var y = event.getY();

                var dx = (x - downX);
                var dy = (y - downY);

                // Adding the offset to the current position keeps the original touch point under
                // the finger.
                var newX = getX() + dx;
                var newY = getY() + dy;

                if (!dragging) {
                    var dragX = Math.abs(dx) > dragThreshold;
                    var dragY = Math.abs(dy) > dragThreshold;
                    if (dragX || dragY)
                        dragging = true;
                }

                if (dragging) {
                    var drag = new RectF(newX, newY, newX + getWidth(), newY + getHeight());

                    // Keep the button inside the bounds.
                    if (drag.left < bounds.left)
                        drag.offset(bounds.left - drag.left, 0);
                    if (drag.top < bounds.top)
                        drag.offset(0, bounds.top - drag.top);
                    // Right and bottom are checked after left and top, so a button larger than the
                    // bounds ends up aligned to the right and bottom edges.
                    if (drag.right > bounds.right)
                        drag.offset(bounds.right - drag.right, 0);
                    if (drag.bottom > bounds.bottom)
                        drag.offset(0, bounds.bottom - drag.bottom);

                    setX(drag.left);
                    setY(drag.top);

                    // Clearing the pressed state here is what makes the later release count as a
                    // drag rather than a tap.
                    setPressed(false);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A tap asks to confirm the clearing; the end of a drag stores the position.
                if (this.isPressed()) {
                    // The pressed state is read before super.onTouchEvent handles the release; the
                    // listener must be a DragButtonHandler or this cast fails.
                    final PhotoUi photoUi = ((DragButtonHandler) listener).photoUi;
                    photoUi.alertDialog = new AlertDialog.Builder(photoUi.activity)
                            .setMessage(R.string.clear_confirm_message)
                            .setPositiveButton(R.string.dialog_ok, new ClearDialogPositiveListener(photoUi))
                            .setNegativeButton(android.R.string.cancel, new DialogCancelListener(photoUi))
                            .show();
                } else {
                    final CameraActivity cameraActivity = ((DragButtonHandler) listener).photoUi.activity;
                    final float positionX = getX();
                    final float positionY = getY();
                    final String requestCode = AppSettings.requestCode;

                    // apply() writes asynchronously, so the stored position may not be on disk yet
                    // when this method returns.
                    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(cameraActivity).edit();
                    editor.putFloat("app_pref_settings_clear_position_x_key", positionX);
                    editor.putFloat("app_pref_settings_clear_position_y_key", positionY);
                    editor.apply();
                }
                dragging = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Stores the listener that ACTION_UP casts to DragButtonHandler; no method is called on it
     * directly.
     */
    public void setOnDragButtonListener(final DragButtonListener listener) {
        this.listener = listener;
    }
}
