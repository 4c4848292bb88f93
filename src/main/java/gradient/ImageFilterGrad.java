/*
 * Applies a GradientFilter to a bitmap in place, one row at a time. Each row is read into a
 * buffer, every stop whose line lies below that row adjusts the whole buffer in list order, and
 * the row is written back only if some stop touched it. useRepresentation must be called first,
 * and setPixels requires a mutable bitmap.
 */
package gradient;

import android.graphics.Bitmap;

import com.belrorix.filter.decorator.di.algorithms.ImageFilter;
import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

/**
 * Renders a GradientFilter: each stop's brightness, saturation and contrast apply fully at the
 * top row and fade linearly to nothing at the stop's line.
 */
public class ImageFilterGrad extends ImageFilter {
    public GradientFilter representation;

    public ImageFilterGrad() {
        mName = "Grad";
    }

    @Override
    public FilterEffect getDefaultRepresentation() {
        return new GradientFilter();
    }

    @Override
    public void useRepresentation(FilterEffect representation) {
        this.representation = (GradientFilter) representation;
    }

    @Override
    public Bitmap apply(Bitmap bitmap, float scale, int quality) {
        // Without a representation, the input comes back untouched.
        if (representation == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            boolean changed = false;
            for (GradientFilter.Stop stop : representation.stops) {
                float end = stop.position * height;
                // The weight falls linearly from 1 at row 0 to 0 at the line. With height 1000 and
                // position 0.5, end is 500 and row 250 gets 0.5. Rows at or below the line, and
                // every row for a stop at position 0, are skipped.
                float weight = end <= 0 ? 0 : 1f - y / end;
                if (weight <= 0) {
                    continue;
                }
                // At weight 0.5, values (40, -20, 10) give brightness 0.2, saturation 0.9 and
                // contrast 1.05.
                float brightness = stop.values[0] / 100f * weight;
                float saturation = 1f + stop.values[1] / 100f * weight;
                float contrast = 1f + stop.values[2] / 100f * weight;
                for (int x = 0; x < width; x++) {
                    int c = row[x];
                    float r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                    // Saturation scales each channel's distance from this luma grey, so 1 keeps
                    // the colour and 0 gives grey.
                    float grey = 0.299f * r + 0.587f * g + 0.114f * b;
                    r = grey + (r - grey) * saturation;
                    g = grey + (g - grey) * saturation;
                    b = grey + (b - grey) * saturation;
                    // Contrast pivots around 128, then brightness adds 255 per unit. For example,
                    // r 200 with contrast 1.05 and brightness 0.2 gives 72 * 1.05 + 128 + 51 =
                    // 254.6, which is clamped below.
                    r = (r - 128) * contrast + 128 + brightness * 255;
                    g = (g - 128) * contrast + 128 + brightness * 255;
                    b = (b - 128) * contrast + 128 + brightness * 255;
                    // Alpha is kept. Later stops work on the already adjusted row, so overlapping
                    // stops compound.
                    row[x] = (c & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
                }
                changed = true;
            }
            if (changed) {
                bitmap.setPixels(row, 0, width, 0, y, width, 1);
            }
        }
        return bitmap;
    }

    private static int clamp(float v) {
        // Rounds into 0..255 so that a channel cannot spill into its neighbouring byte of the
        // packed pixel.
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
