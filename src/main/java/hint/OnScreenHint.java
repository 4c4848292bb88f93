/*
 * Shows a view in its own window through the WindowManager. Two runnables add and remove the
 * window, and posting them to the main-thread handler keeps window calls on the UI thread. The
 * view field must be set before showRunnable runs.
 */
package hint;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A message that stays on screen (like a toast without a timeout) until hidden.
 */
public class OnScreenHint {
    public View view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips adding when the view already has a parent, so posting show twice does not add
            // the window twice.
            if (view.getParent() == null) {
                windowManager.addView(view, params);
            }
        }
    };

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes only a view that is set and attached, so hiding before showing does nothing.
            if (view != null && view.getParent() != null) {
                windowManager.removeView(view);
            }
        }
    };

    public OnScreenHint(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Wrap-content, centred, translucent parameters, reused on every show.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes no focus and lets touches pass through to the windows below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.gravity = Gravity.CENTER;
    }
}
