/*
 * Averages 8 samples running from the pixel toward the centre in steps of (center - uv) * blurSize
 * / 1080; e.g. at the left edge with size 10, the last sample lies 7 × 0.5 × 10 / 1080, about
 * 0.032 of the width, inward.
 */
package filtercore;

/** Zoom blur away from the centre; size is the blur length in pixels at the edge. */
public class RadialBlurFilter extends RenderFilter {
    public RadialBlurFilter(float size) {
        super(VERTEX_SHADER, shader("uniform float blurSize;\nuniform vec2 center;\n"
                + "vec4 radial(vec2 uv) {\n    vec2 step = (center - uv) * blurSize / 1080.0;\n    vec4 sum = vec4(0.0);\n"
                + "    for (int i = 0; i < 8; i++) sum += texture2D(inputImageTexture, uv + step * float(i));\n"
                + "    return sum / 8.0;\n}\n", "radial(uv)"));
        setFloat("blurSize", size);
        setFloat("center", 0.5f, 0.5f);
    }
}
