/*
 * Holds one ripple's animation numbers as public fields, each animated value with its start and
 * finish partners. Two textures are sized from density-independent units at construction.
 */
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.belrorix.filter.gesture.dynamic.messages.Painter;

/**
 * One edge ripple of BlobRippleLayer: its animation state and its edge and glow textures.
 */
public class RippleBlob {
    /** A texture drawn with an alpha into bounds. */
    public static class RippleTexture {
        /**
         * 255 is fully opaque in the 0..255 alpha range.
         */
        public int alpha = 255;
        public final Rect bounds = new Rect();
        public final int width;
        public final int height;

        public RippleTexture(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void draw(Painter painter) {
        }
    }

    public int width;
    public int minWidth;
    public int state;
    public long startTime;
    public float duration;
    /**
     * DecelerateInterpolator starts fast and slows towards the end.
     */
    public Interpolator interpolator = new DecelerateInterpolator();
    public float edgeAlpha, edgeAlphaStart, edgeAlphaFinish;
    public float edgeScale, edgeScaleStart, edgeScaleFinish;
    public float glowAlpha, glowAlphaStart, glowAlphaFinish;
    public float glowScale, glowScaleStart, glowScaleFinish;
    public final RippleTexture edgeTexture;
    public final RippleTexture glowTexture;

    public RippleBlob(Context context) {
        // Sizes are dp times density, truncated to whole pixels. At density 2, minWidth is 600 px,
        // the edge texture 96×8 and the glow texture 96×48. At 2.625 the edge height of 10.5
        // becomes 10.
        float density = context.getResources().getDisplayMetrics().density;
        minWidth = (int) (300 * density);
        edgeTexture = new RippleTexture((int) (48 * density), (int) (4 * density));
        glowTexture = new RippleTexture((int) (48 * density), (int) (24 * density));
    }
}
