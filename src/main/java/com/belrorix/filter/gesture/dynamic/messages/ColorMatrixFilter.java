/*
 * Builds a single shader for colour adjustment. It applies contrast around mid-grey, adds
 * brightness, scales saturation toward luma, rotates the hue about the grey axis and mixes the
 * result with the input by amount. setColorMatrix sets all five uniforms.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import filtercore.RenderFilter;

/** Brightness, contrast, saturation and hue (degrees) in one pass, mixed in by intensity. */
public class ColorMatrixFilter extends RenderFilter {
    public ColorMatrixFilter() {
        // The hue turn is Rodrigues' rotation about the unit vector (1,1,1)/sqrt(3), so greys keep
        // their value.
        super(VERTEX_SHADER, shader("uniform float brightness;\nuniform float contrast;\nuniform float saturation;\nuniform float hue;\nuniform float amount;\n"
                + "vec4 adjust(vec4 c) {\n    vec3 v = (c.rgb - 0.5) * contrast + 0.5 + brightness;\n"
                + "    v = mix(vec3(luma(v)), v, saturation);\n    float a = radians(hue);\n"
                + "    vec3 k = vec3(0.57735);\n    v = v * cos(a) + cross(k, v) * sin(a) + k * dot(k, v) * (1.0 - cos(a));\n"
                + "    return vec4(mix(c.rgb, v, amount), c.a);\n}\n", "adjust(c)"));
        // Starts neutral, with brightness 0, contrast 1, saturation 1, hue 0 and full amount, so
        // the output equals the input.
        setColorMatrix(0f, 1f, 1f, 0f, 1f);
    }

    public void setColorMatrix(float brightness, float contrast, float saturation, float hue, float amount) {
        setFloat("brightness", brightness);
        setFloat("contrast", contrast);
        setFloat("saturation", saturation);
        setFloat("hue", hue);
        setFloat("amount", amount);
    }
}
