/*
 * Holds the preview rectangle and derives the side of the touch-focus square from it whenever
 * updateFocusArea is called.
 */
package focus;

import android.graphics.Rect;

/**
 * Keeps the preview rectangle that touch-focus areas are measured in.
 */
public class FocusManager {
    public interface FocusUi {
    }

    public final Rect previewRect = new Rect();
    public int focusAreaSize;

    /** The focus area is a square of an eighth of the preview's shorter side. */
    public void updateFocusArea() {
        // Integer division: a 1080 x 1920 preview gives 135, and an empty rect gives 0.
        focusAreaSize = Math.min(previewRect.width(), previewRect.height()) / 8;
    }
}
