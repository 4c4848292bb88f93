/*
 * Scales each pixel down by how far its uv lies from the centre, controlled by one strength
 * uniform.
 */
package vignette;

import android.content.Context;

import filtercore.RenderFilter;

/** Darkens the edges; strength 0..1 is how dark the corners get. */
public class VignetteFilter extends RenderFilter {
    public VignetteFilter(Context context, float strength) {
        super(VERTEX_SHADER, shader("uniform float strength;\n",
                "vec4(c.rgb * (1.0 - strength * smoothstep(0.3, 0.75, distance(uv, vec2(0.5)))), c.a)"));
        setFloat("strength", strength);
    }
}
