/*
 * Draws the touch ring into its own bitmap only when a dirty flag is set, then always invalidates
 * the render view so that draw copies that bitmap onto the target. Every change of state marks the
 * overlay dirty, but moveTo does not redraw by itself. Hiding goes through a main-looper handler
 * that calls clear after a delay.
 */
package touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.belrorix.filter.gesture.dynamic.messages.RenderOverlay;

import overlay.Overlay;

/**
 * The ring shown where the preview was touched (touch focus and the blur centre); it hides after
 * a while.
 */
public class TouchOverlay implements Overlay, RenderOverlay.OverlayItem {
    public interface Listener {
    }

    public final RenderOverlay view;
    public int touchX;
    public int touchY;
    public int radius;
    public int mode;
    public boolean fixedFocus;
    public boolean active;
    public boolean dirty;
    public boolean paused;
    public Rect bounds = new Rect();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs clear, so hiding after a delay takes the same path as an explicit clear.
     */
    public final Runnable hideTask = this::clear;
    public Bitmap bitmap;
    public Canvas canvas;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchOverlay(RenderOverlay view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public int getViewWidth() {
        return view.getWidth();
    }

    public int getViewHeight() {
        return view.getHeight();
    }

    public void moveTo(int x, int y) {
        touchX = x;
        touchY = y;
        // Only marks the ring for redrawing; the new position appears at the next redraw call.
        dirty = true;
    }

    /** Shows the ring again; it hides by itself after 1.5 s. */
    public void refresh() {
        // Removing the pending hide first means repeated refreshes push the hide back rather than
        // stacking several; each call restarts the 1.5 s wait.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 1500);
    }

    public void redraw() {
        // Without a canvas nothing is drawn, but the render view is still invalidated below.
        if (canvas != null && dirty) {
            // The whole bitmap is first cleared to transparent, so the old ring does not remain at
            // its former position.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (active && !paused) {
                // A fixed-focus ring uses a quarter of radius and any other ring an eighth, so
                // radius 200 gives 50 or 25.
                canvas.drawCircle(touchX, touchY, fixedFocus ? radius / 4f : radius / 8f, paint);
            }
            dirty = false;
        }
        view.renderView.invalidate();
    }

    @Override
    public void resume() {
        paused = false;
        dirty = true;
        redraw();
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
        dirty = true;
        redraw();
    }

    @Override
    public void clear() {
        active = false;
        dirty = true;
        redraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to other handlers.
        return false;
    }

    @Override
    public void draw(Canvas target) {
        if (bitmap != null) {
            target.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public void setBounds(int top, int left, int bottom, int right) {
    }

    @Override
    public boolean isHighlight() {
        return false;
    }
}
