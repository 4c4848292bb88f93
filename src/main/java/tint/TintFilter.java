/*
 * Applies a soft-light blend of each pixel with a colour taken from a two-colour ramp. The
 * single-colour constructor passes the same colour twice, so its ramp is flat.
 */
package tint;

import com.belrorix.filter.gesture.dynamic.messages.GLFilterTwoColor;

import filtercore.RenderFilter;

/**
 * Soft-light tint with one colour, or with a gradient from the first colour to the second, left to
 * right (HORIZONTAL) or top to bottom (VERTICAL).
 */
public class TintFilter extends RenderFilter {
    public TintFilter(int color) {
        this(color, color, GLFilterTwoColor.GradationDirection.HORIZONTAL);
    }

    public TintFilter(int color, int color2, GLFilterTwoColor.GradationDirection direction) {
        super(VERTEX_SHADER, shader("uniform vec4 color;\nuniform vec4 color2;\nuniform float vertical;\n"
                + "vec4 tint(vec2 uv, vec4 c) {\n    vec3 t = mix(color.rgb, color2.rgb, mix(uv.x, uv.y, vertical));\n"
                + "    vec3 soft = mix(2.0 * c.rgb * t + c.rgb * c.rgb * (1.0 - 2.0 * t),\n"
                + "        sqrt(c.rgb) * (2.0 * t - 1.0) + 2.0 * c.rgb * (1.0 - t), step(0.5, t));\n"
                + "    return vec4(soft, c.a);\n}\n", "tint(uv, c)"));
        setFloat("color", rgba(color));
        setFloat("color2", rgba(color2));
        // Any direction other than VERTICAL, including null, counts as horizontal.
        setFloat("vertical", direction == GLFilterTwoColor.GradationDirection.VERTICAL ? 1f : 0f);
    }
}
