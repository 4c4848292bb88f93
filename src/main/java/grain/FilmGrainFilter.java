/*
 * Adds per-pixel noise through a shader that offsets each colour by a pseudo-random value scaled
 * by the grain uniform.
 */
package grain;

import filtercore.RenderFilter;

/** Film grain: per-pixel noise of the given amount (0.05 by default). */
public class FilmGrainFilter extends RenderFilter {
    public FilmGrainFilter() {
        this(0.05f);
    }

    public FilmGrainFilter(float amount) {
        // The hash yields 0..1, so after centring and doubling, each channel moves by up to plus
        // or minus grain; at the default, that is 0.05.
        super(VERTEX_SHADER, shader("uniform float grain;\n",
                "vec4(c.rgb + (fract(sin(dot(uv, vec2(12.9898, 78.233))) * 43758.5453) - 0.5) * grain * 2.0, c.a)"));
        setFloat("grain", amount);
    }
}
