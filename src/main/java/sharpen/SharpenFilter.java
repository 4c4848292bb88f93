/*
 * Builds a one-pass shader that pushes each pixel away from the average of its four neighbours by
 * an amount set from a percent, using RenderFilter's shader template and uniform setter.
 */
package sharpen;

import filtercore.RenderFilter;

/** Sharpens (positive percent) or softens (negative) against the four neighbouring pixels. */
public class SharpenFilter extends RenderFilter {
    public SharpenFilter(int percent) {
        // around averages four samples offset by 1/1080 of the texture coordinate range up, down,
        // left and right, and the output is c + (c − average) × sharpness × 4. With sharpness 0.5,
        // a pixel at 0.6 whose neighbours average 0.5 becomes 0.6 + 0.1 × 0.5 × 4 = 0.8.
        super(VERTEX_SHADER, shader("uniform float sharpness;\n"
                + "vec3 around(vec2 uv) {\n    float d = 1.0 / 1080.0;\n"
                + "    return (texture2D(inputImageTexture, uv + vec2(d, 0.0)).rgb + texture2D(inputImageTexture, uv - vec2(d, 0.0)).rgb\n"
                + "        + texture2D(inputImageTexture, uv + vec2(0.0, d)).rgb + texture2D(inputImageTexture, uv - vec2(0.0, d)).rgb) / 4.0;\n}\n",
                "vec4(c.rgb + (c.rgb - around(uv)) * sharpness * 4.0, c.a)"));
        // Percent maps to the uniform by division, so 50 gives 0.5. A value of −25 gives −0.25,
        // which turns that same 0.6 pixel into 0.5, exactly its neighbours' average.
        setFloat("sharpness", percent / 100f);
    }
}
