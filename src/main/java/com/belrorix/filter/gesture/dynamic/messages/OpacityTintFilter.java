/*
 * Single-pass tint filter whose shader is passed to OpacityColorFilter, with the colour set right
 * after construction.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/** Washes the image with one colour, mixed in by opacity. */
public class OpacityTintFilter extends OpacityColorFilter {
    public OpacityTintFilter(int color) {
        // mix keeps the image at opacity 0 and gives the pure colour at 1. Example: at 0.5, base
        // 0.2 with colour 1.0 yields 0.6, and alpha always stays the base's.
        super("precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform vec4 color;\nuniform mediump float opacity;\n\nvoid main()\n{\n"
                + "    vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    gl_FragColor = vec4(mix(base.rgb, color.rgb, opacity), base.a);\n}");
        setColor(color);
    }
}
