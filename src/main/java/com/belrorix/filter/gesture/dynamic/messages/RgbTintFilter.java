/*
 * Render filter whose shader blends each pixel between its luma grey and its own colour, per
 * channel, and keeps alpha unchanged.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import filtercore.RenderFilter;

/** Keeps the colour of the channels weighted 1 and turns the others toward grey. */
public class RgbTintFilter extends RenderFilter {
    public RgbTintFilter(float red, float green, float blue) {
        super(VERTEX_SHADER, shader("uniform vec3 channels;\n",
                "vec4(mix(vec3(luma(c.rgb)), c.rgb, channels), c.a)"));
        // Weights 1,1,1 leave the picture unchanged and 0,0,0 give full grey. Weights 1,0,0 keep
        // red and set green and blue to the luma value.
        setFloat("channels", red, green, blue);
    }
}
