/*
 * Applies a Representation to a bitmap on the CPU, in place and one row at a time: each pixel's
 * distance from the centre is measured in radius units, and pixels past 1 have their RGB scaled
 * down. Without a representation the bitmap comes back unchanged.
 */
package common;

import android.graphics.Bitmap;

import com.belrorix.filter.decorator.di.algorithms.ImageFilter;
import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

/**
 * Renders a vignette: the picture keeps its colours inside the ellipse and darkens outside it,
 * to black at twice its radii.
 */
public class ImageFilterVignette extends ImageFilter {
    public Representation representation;

    public ImageFilterVignette() {
        mName = "Vignette";
    }

    @Override
    public FilterEffect getDefaultRepresentation() {
        return new Representation();
    }

    @Override
    public void useRepresentation(FilterEffect representation) {
        this.representation = (Representation) representation;
    }

    @Override
    public Bitmap apply(Bitmap bitmap, float scale, int quality) {
        if (representation == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float cx = representation.centerX * width;
        float cy = representation.centerY * height;
        // Radii are at least one pixel, so the divisions below never divide by zero, even for a
        // radius of 0.
        float rx = Math.max(1f, representation.radiusX * width);
        float ry = Math.max(1f, representation.radiusY * height);
        // One row buffer is reused for every line, so only width ints are allocated.
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            float dy = (y - cy) / ry;
            for (int x = 0; x < width; x++) {
                float dx = (x - cx) / rx;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                if (distance > 1) {
                    // E.g. distance 1.5 keeps half of each channel and distance 2 or more gives 0;
                    // the alpha byte is kept as it was.
                    float keep = Math.max(0f, 2f - distance);
                    int c = row[x];
                    row[x] = (c & 0xFF000000) | ((int) (((c >> 16) & 0xFF) * keep) << 16)
                            | ((int) (((c >> 8) & 0xFF) * keep) << 8) | (int) ((c & 0xFF) * keep);
                }
            }
            // Writing back needs a mutable bitmap; the same object is returned, not a copy.
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
        return bitmap;
    }
}
