/*
 * Blends each pixel toward an average of nearby pixels with a similar colour, by level.
 */
package render;

import filtercore.RenderFilter;

/** Smooths skin-coloured areas: a blur weighted by how close a pixel is to its surroundings; level 0..1. */
public class SkinSmoothingFilter extends RenderFilter {
    public float level;

    public SkinSmoothingFilter(float level) {
        // Samples a 7x7 grid two texels apart, assuming a 1080-pixel width. A sample whose colour
        // is 0.25 or more away weighs 0, keeping edges sharp; the centre sample always weighs 1,
        // so total is never zero.
        super(VERTEX_SHADER, shader("uniform float level;\n"
                + "vec4 smoothSkin(vec2 uv, vec4 c) {\n    vec3 sum = vec3(0.0);\n    float total = 0.0;\n"
                + "    for (int x = -3; x <= 3; x++)\n        for (int y = -3; y <= 3; y++) {\n"
                + "            vec3 s = texture2D(inputImageTexture, uv + vec2(float(x), float(y)) * 2.0 / 1080.0).rgb;\n"
                + "            float w = 1.0 - clamp(distance(s, c.rgb) * 4.0, 0.0, 1.0);\n            sum += s * w;\n            total += w;\n        }\n"
                + "    return vec4(mix(c.rgb, sum / total, level), c.a);\n}\n", "smoothSkin(uv, c)"));
        this.level = level;
    }

    @Override
    public void onPreDraw() {
        // Pushes the field before each draw, so a new level shows on the next frame.
        setFloat("level", level);
        super.onPreDraw();
    }
}
