/*
 * E.g. black becomes 0.12 and white 0.94 per channel, alpha unchanged.
 */
package fade;

import filtercore.RenderFilter;

/** Faded look: blacks lifted and contrast lowered. */
public class FadeFilter extends RenderFilter {
    public FadeFilter() {
        super(VERTEX_SHADER, shader("", "vec4(c.rgb * 0.82 + 0.12, c.a)"));
    }
}
