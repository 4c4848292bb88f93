/*
 * Sets up a colour-burn shader. Each pixel's RGB becomes 1 - (1 - base) / colour, clamped to 0..1,
 * then mixed with the original by opacity times the colour's alpha. The pixel's alpha is kept.
 */
package com.belrorix.filter.decorator.di.support;

import com.belrorix.filter.gesture.dynamic.messages.OpacityColorFilter;

/** Colour burn with one uniform colour, mixed with the original by opacity. */
public class ColorBurnFilter extends OpacityColorFilter {
    public ColorBurnFilter(int color) {
        // Each colour channel is raised to at least 0.001 before dividing, so a black channel
        // burns that channel to 0 and never divides by zero.
        super("precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform vec4 color;\nuniform mediump float opacity;\n\nvoid main()\n{\n"
                + "    vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec3 burned = 1.0 - (1.0 - base.rgb) / max(color.rgb, vec3(0.001));\n"
                + "    gl_FragColor = vec4(mix(base.rgb, clamp(burned, 0.0, 1.0), opacity * color.a), base.a);\n}");
        setColor(color);
    }
}
