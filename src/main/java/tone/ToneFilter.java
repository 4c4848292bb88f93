/*
 * Blends each channel halfway towards the smoothstep curve c²(3 − 2c).
 */
package tone;

import filtercore.RenderFilter;

/** A gentle S-shaped tone curve: darker shadows, brighter highlights. */
public class ToneFilter extends RenderFilter {
    public ToneFilter() {
        // Example: 0.25 becomes 0.203, 0.75 becomes 0.797, and 0.5 stays 0.5.
        super(VERTEX_SHADER, shader("", "vec4(mix(c.rgb, c.rgb * c.rgb * (3.0 - 2.0 * c.rgb), 0.5), c.a)"));
    }
}
