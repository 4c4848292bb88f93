/*
 * Builds a filter group with a single shader stage that screens a blurred bright-pass back over
 * the image, then sets its strength uniform.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import filtercore.FilterGroup;
import filtercore.RenderFilter;

/** Glow: the bright parts of a blurred copy are screened back over the image, scaled by strength. */
public class GlowFilter extends FilterGroup {
    public GlowFilter(float strength) {
        // The shader samples a 5x5 grid at steps of 4/1080 in texture units and keeps only what
        // exceeds 0.6. It averages the samples and scales by 2.5, then screen-blends the result.
        // Example: a neighbourhood all at 0.8 gives bright 0.5, and with strength 1 a pixel at 0.5
        // becomes 1-0.5*0.5 = 0.75.
        RenderFilter glow = new RenderFilter(VERTEX_SHADER, shader("uniform float strength;\n"
                + "vec3 bright(vec2 uv) {\n    vec3 sum = vec3(0.0);\n"
                + "    for (int x = -2; x <= 2; x++)\n        for (int y = -2; y <= 2; y++)\n"
                + "            sum += max(texture2D(inputImageTexture, uv + vec2(float(x), float(y)) * 4.0 / 1080.0).rgb - 0.6, 0.0);\n"
                + "    return sum / 25.0 * 2.5;\n}\n", "vec4(1.0 - (1.0 - c.rgb) * (1.0 - bright(uv) * strength), c.a)"));
        // With strength 0 the blend factor is 1, so the output equals the input.
        glow.setFloat("strength", strength);
        addFilter(glow);
    }
}
