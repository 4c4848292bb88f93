/*
 * Mixes the shadow colour toward white by each pixel's luma and keeps its alpha; the ARGB color
 * reaches the shader as RGBA floats through rgba.
 */
package duotone;

import filtercore.RenderFilter;

/** Maps brightness onto two tones: the colour in the shadows, white in the highlights. */
public class DuotoneFilter extends RenderFilter {
    public DuotoneFilter(int color) {
        super(VERTEX_SHADER, shader("uniform vec4 shadowColor;\n",
                "vec4(mix(shadowColor.rgb, vec3(1.0), luma(c.rgb)), c.a)"));
        setFloat("shadowColor", rgba(color));
    }
}
