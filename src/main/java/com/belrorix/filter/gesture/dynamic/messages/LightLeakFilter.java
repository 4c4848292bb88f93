/*
 * Single-pass shader filter that screen-blends an orange glow fading out from the texture origin,
 * and sets the spread uniform.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import filtercore.RenderFilter;

/** A warm light leak from the top-left corner; spread is how far it reaches (in tenths of the frame). */
public class LightLeakFilter extends RenderFilter {
    public LightLeakFilter(float spread) {
        // The strength is clamp(1 - length(uv)*10/spread). Example: with spread 5 it is 1 at the
        // corner, 0.5 at distance 0.25 and 0 from 0.5 on.
        super(VERTEX_SHADER, shader("uniform float spread;\n",
                "vec4(1.0 - (1.0 - c.rgb) * (1.0 - vec3(1.0, 0.55, 0.2) * clamp(1.0 - length(uv) * 10.0 / spread, 0.0, 1.0)), c.a)"));
        setFloat("spread", spread);
    }
}
