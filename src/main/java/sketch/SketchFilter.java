/*
 * Draws an edge map as dark strokes on white: the shader measures the brightness gradient at each
 * pixel with a 3×3 Sobel pair and inverts the gradient's length.
 */
package sketch;

import filtercore.RenderFilter;

/** Pencil sketch: dark lines where the brightness changes (Sobel), white elsewhere. */
public class SketchFilter extends RenderFilter {
    public SketchFilter() {
        // h and v weight the eight samples around the pixel with 1-2-1 kernels, across and down,
        // with the samples spaced 1/1080 of the texture range apart. In a flat area both are 0, so
        // the output is white. At a sharp step from luma 0 to 1, h reaches 4 and 1 − edge is −3,
        // so the pixel shows black.
        super(VERTEX_SHADER, shader("float l(vec2 uv, float x, float y) {\n"
                + "    return luma(texture2D(inputImageTexture, uv + vec2(x, y) / 1080.0).rgb);\n}\n"
                + "float edge(vec2 uv) {\n"
                + "    float h = l(uv,-1.,-1.) + 2.0 * l(uv,-1.,0.) + l(uv,-1.,1.) - l(uv,1.,-1.) - 2.0 * l(uv,1.,0.) - l(uv,1.,1.);\n"
                + "    float v = l(uv,-1.,-1.) + 2.0 * l(uv,0.,-1.) + l(uv,1.,-1.) - l(uv,-1.,1.) - 2.0 * l(uv,0.,1.) - l(uv,1.,1.);\n"
                + "    return length(vec2(h, v));\n}\n", "vec4(vec3(1.0 - edge(uv)), c.a)"));
    }
}
