// Stand-in for the GL renderer's effect controller (part of the OpenGL renderer, not available
// here): it keeps the blur parameters the app sets.
package render;

import android.graphics.PointF;

public class RenderController {
    public final BlurFilter blurFilter = new BlurFilter();

    public static class BlurFilter {
        public float radius;
        public PointF center = new PointF(0.5f, 0.5f);
    }
}
