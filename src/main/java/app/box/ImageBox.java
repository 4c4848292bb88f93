/*
 * Wraps a loadable drawable for drawing into a slot and reports, counting from construction time,
 * whether its fade-in window is still running.
 */
package app.box;

import android.os.SystemClock;

import com.belrorix.filter.gesture.dynamic.messages.LoadableDrawable;
import com.belrorix.filter.gesture.dynamic.messages.Painter;
import com.belrorix.filter.gesture.dynamic.messages.Renderable;

/** A loaded slot image; it counts as animating for the first 180 ms (its fade-in). */
public class ImageBox implements Renderable {
    public static final long FADE_MS = 180;
    public final LoadableDrawable image;
    /**
     * Taken from uptimeMillis, which does not jump when the wall clock changes.
     */
    public final long startTime = SystemClock.uptimeMillis();

    public ImageBox(int slotCount, LoadableDrawable image) {
        this.image = image;
    }

    public boolean isAnimating() {
        // Example: built at 5000 ms, it animates at 5100 (100 < 180) and stops at 5180 (180 is not
        // < 180).
        return SystemClock.uptimeMillis() - startTime < FADE_MS;
    }

    @Override
    public void draw(Painter painter, int x, int y, int width, int height) {
        image.draw(painter, x, y, width, height);
    }
}
