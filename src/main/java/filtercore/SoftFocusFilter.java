/*
 * Builds a soft-focus render filter from a fragment shader that averages a 5 x 5 grid of samples
 * around each pixel and screens half of that blur over the sharp colour.
 */
package filtercore;

import android.content.Context;

/** Soft focus: a blur of the given radius (pixels) lightened over the sharp image. */
public class SoftFocusFilter extends RenderFilter {
    public SoftFocusFilter(Context context, float radius) {
        // The taps step by radius / 1080 in texture coordinates. The blend 1 - (1 - c)(1 - b/2)
        // only lightens: at radius 0, b equals c, so c 0.5 becomes 1 - 0.5 * 0.75 = 0.625.
        super(VERTEX_SHADER, shader("uniform float radius;\n"
                + "vec4 soft(vec2 uv, vec4 c) {\n    vec4 sum = vec4(0.0);\n"
                + "    for (int x = -2; x <= 2; x++)\n        for (int y = -2; y <= 2; y++)\n"
                + "            sum += texture2D(inputImageTexture, uv + vec2(float(x), float(y)) * radius / 1080.0);\n"
                + "    vec4 b = sum / 25.0;\n    return vec4(1.0 - (1.0 - c.rgb) * (1.0 - b.rgb * 0.5), c.a);\n}\n", "soft(uv, c)"));
        setFloat("radius", radius);
    }
}
