/*
 * Recolours every pixel through a lookup-table texture; addTo decodes that table from a drawable
 * and appends the configured filter to a render chain.
 */
package lookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.List;

import filtercore.RenderFilter;

/** Colour lookup through a 512x512 table of 8x8 tiles (blue picks the tile, red and green the cell). */
public class LookupFilter extends RenderFilter {
    public LookupFilter() {
        // Blue picks two neighbouring tiles that are then blended: blue 0.5 gives 31.5, so tile 31
        // at (7, 3) and tile 32 at (0, 4) are mixed half and half. The cell is inset by half a
        // texel, so red and green from 0 to 1 stay inside one tile.
        super(VERTEX_SHADER, shader("uniform sampler2D lookupTexture;\n"
                + "vec4 lookup(vec4 c) {\n    float blue = c.b * 63.0;\n"
                + "    vec2 q1 = vec2(floor(mod(floor(blue), 8.0)), floor(floor(blue) / 8.0));\n"
                + "    vec2 q2 = vec2(floor(mod(ceil(blue), 8.0)), floor(ceil(blue) / 8.0));\n"
                + "    vec2 cell = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * c.rg;\n"
                + "    vec4 a = texture2D(lookupTexture, q1 * 0.125 + cell);\n"
                + "    vec4 b = texture2D(lookupTexture, q2 * 0.125 + cell);\n"
                + "    return vec4(mix(a, b, fract(blue)).rgb, c.a);\n}\n", "lookup(c)"));
    }

    /**
     * Returns this so that the call can be chained, as addTo does.
     */
    public LookupFilter setLookupBitmap(Bitmap bitmap) {
        setTexture("lookupTexture", bitmap);
        return this;
    }

    /** Loads the lookup table drawable into the filter and appends the filter to the chain. */
    public static void addTo(Context context, int drawableRes, LookupFilter filter, List<RenderFilter> filters) {
        filters.add(filter.setLookupBitmap(BitmapFactory.decodeResource(context.getResources(), drawableRes)));
    }
}
