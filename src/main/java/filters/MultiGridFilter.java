/*
 * Tiles one input image over a grid by repeating texture coordinates in the shader, and holds the
 * per-cell filters, forwarding the init call to them.
 */
package filters;

import java.util.ArrayList;

import filtercore.RenderFilter;

/**
 * Shows the same input once per cell of a columns x rows grid, each cell through its own filter
 * (cell i = row i / columns, column i % columns). The shader maps a cell back onto the whole image.
 */
public class MultiGridFilter extends RenderFilter {
    public final ArrayList<RenderFilter> filters = new ArrayList<>();

    public MultiGridFilter() {
        // fract(uv * grid) wraps each cell back to 0..1: with grid (2, 1), uv.x 0.75 samples x
        // 0.5. The grid starts at 1 x 1, which shows the plain image.
        super(VERTEX_SHADER, shader("uniform vec2 grid;\n", "texture2D(inputImageTexture, fract(uv * grid))"));
        setFloat("grid", 1f, 1f);
    }

    public void setFilters(int columns, int rows, ArrayList<RenderFilter> filters) {
        this.filters.clear();
        // The list is copied, so later changes to the caller's list do not reach this filter.
        this.filters.addAll(filters);
        setFloat("grid", columns, rows);
    }

    @Override
    public void onInit() {
        // Initialises the grid shader first, then each cell filter in list order.
        super.onInit();
        for (RenderFilter filter : filters) {
            filter.onInit();
        }
    }
}
