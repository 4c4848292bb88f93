/*
 * A one-filter group whose shader applies overlay blending per channel, doubled multiply below 0.5
 * and screen from 0.5 up, then mixes by the texture's alpha times opacity; e.g. opacity 0.5 over
 * an opaque texture gives half the blended result.
 */
package filtercore;

import android.content.Context;
import android.graphics.BitmapFactory;

import sweet.selfie.filters.snap.R;

/** Overlay-blends a texture over the image at the given opacity. */
public class OverlayFilter extends FilterGroup {
    public OverlayFilter(Context context, float opacity) {
        RenderFilter overlay = new RenderFilter(VERTEX_SHADER, shader("uniform sampler2D overlay;\nuniform float opacity;\n"
                + "vec4 blend(vec4 c, vec4 o) {\n"
                + "    vec3 r = mix(2.0 * c.rgb * o.rgb, 1.0 - 2.0 * (1.0 - c.rgb) * (1.0 - o.rgb), step(0.5, c.rgb));\n"
                + "    return vec4(mix(c.rgb, r, o.a * opacity), c.a);\n}\n", "blend(c, texture2D(overlay, uv))"));
        overlay.setFloat("opacity", opacity);
        overlay.setTexture("overlay", BitmapFactory.decodeResource(context.getResources(), R.drawable.vswfqefilter_overlay));
        addFilter(overlay);
    }
}
