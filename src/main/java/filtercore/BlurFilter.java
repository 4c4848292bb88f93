/*
 * Averages a 7 by 7 grid of samples spaced radius/3 texels apart, so the grid reaches radius
 * texels each way; e.g. radius 6 samples every 2 texels out to 6.
 */
package filtercore;

/** Box-weighted blur over a radius in pixels (texelSize is one pixel of a 1080-wide frame). */
public class BlurFilter extends RenderFilter {
    public BlurFilter(int radius) {
        super(VERTEX_SHADER, shader("uniform float radius;\nuniform vec2 texelSize;\n"
                + "vec4 blur(vec2 uv) {\n    vec4 sum = vec4(0.0);\n"
                + "    for (int x = -3; x <= 3; x++)\n        for (int y = -3; y <= 3; y++)\n"
                + "            sum += texture2D(inputImageTexture, uv + vec2(float(x), float(y)) * texelSize * radius / 3.0);\n"
                + "    return sum / 49.0;\n}\n", "blur(uv)"));
        setFloat("radius", radius);
        setFloat("texelSize", 1f / 1080, 1f / 1080);
    }
}
