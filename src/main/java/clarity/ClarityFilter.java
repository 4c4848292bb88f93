/*
 * Builds a GLSL clarity filter whose strength comes from the percent argument.
 */
package clarity;

import filtercore.RenderFilter;

/** Local contrast in percent: the difference from a wide blur is added (or removed when negative). */
public class ClarityFilter extends RenderFilter {
    public ClarityFilter(int percent) {
        // The wide blur averages a 5 by 5 grid of samples spaced 8/1080 apart, reaching 16/1080
        // either way. Example: with clarity 0.5, a channel of 0.6 over a blur of 0.4 becomes 0.6 +
        // 0.2 * 0.5 = 0.7.
        super(VERTEX_SHADER, shader("uniform float clarity;\n"
                + "vec3 wide(vec2 uv) {\n    vec3 sum = vec3(0.0);\n"
                + "    for (int x = -2; x <= 2; x++)\n        for (int y = -2; y <= 2; y++)\n"
                + "            sum += texture2D(inputImageTexture, uv + vec2(float(x), float(y)) * 8.0 / 1080.0).rgb;\n"
                + "    return sum / 25.0;\n}\n", "vec4(c.rgb + (c.rgb - wide(uv)) * clarity, c.a)"));
        // Percent becomes a factor: 50 gives 0.5, and -100 gives -1.
        setFloat("clarity", percent / 100f);
    }
}
