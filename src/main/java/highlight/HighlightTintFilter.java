/*
 * Screen-blends a colour into the bright pixels through a shader uniform set from an ARGB int.
 */
package highlight;

import filtercore.RenderFilter;

/** Tints the highlights: the colour is screened in by each pixel's brightness. */
public class HighlightTintFilter extends RenderFilter {
    public HighlightTintFilter(int color) {
        // smoothstep(0.5, 1.0, luma) leaves pixels with luma at or below 0.5 untouched and fully
        // screens pure white.
        super(VERTEX_SHADER, shader("uniform vec4 highlightColor;\n",
                "vec4(mix(c.rgb, 1.0 - (1.0 - c.rgb) * (1.0 - highlightColor.rgb), smoothstep(0.5, 1.0, luma(c.rgb))), c.a)"));
        setFloat("highlightColor", rgba(color));
    }
}
