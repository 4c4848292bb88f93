/*
 * Blends each pixel between its gray brightness and its own colour by a factor.
 */
package saturation;

import filtercore.RenderFilter;

/**
 * Saturation: the int form takes a change in percent (30 = 1.3 times the colour), the float form
 * the factor itself (1.7f = 1.7 times).
 */
public class SaturationFilter extends RenderFilter {
    public SaturationFilter(int percent) {
        this(1f + percent / 100f);
    }

    public SaturationFilter(float factor) {
        super(VERTEX_SHADER, shader("uniform float saturation;\n",
                "vec4(mix(vec3(luma(c.rgb)), c.rgb, saturation), c.a)"));
        // A factor of 0 gives gray, 1 leaves the colour as it is, and values above 1 push it
        // further.
        setFloat("saturation", factor);
    }
}
