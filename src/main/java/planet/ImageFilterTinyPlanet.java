/*
 * Remaps the bitmap's pixels in place, from a copy of them, using the settings handed over by
 * useRepresentation.
 */
package planet;

import android.graphics.Bitmap;

import com.belrorix.filter.decorator.di.algorithms.ImageFilter;
import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

/**
 * Renders the tiny planet: the picture wrapped round the centre. An output pixel's angle about
 * the centre, turned by the settings' angle, picks the source column; its distance from the
 * centre, scaled by zoom / 100, picks the source row: the bottom row at the centre, the top row
 * at half the shorter side and beyond.
 */
public class ImageFilterTinyPlanet extends ImageFilter {
    public TinyPlanetSettings settings;

    public ImageFilterTinyPlanet() {
        mName = "TinyPlanet";
    }

    @Override
    public FilterEffect getDefaultRepresentation() {
        return new TinyPlanetSettings();
    }

    @Override
    public void useRepresentation(FilterEffect representation) {
        this.settings = (TinyPlanetSettings) representation;
    }

    @Override
    public Bitmap apply(Bitmap bitmap, float scale, int quality) {
        // Without settings, the bitmap is returned unchanged.
        if (settings == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A separate output array is needed because each output pixel reads an arbitrary source
        // pixel; writing in place would read pixels already moved.
        int[] source = new int[width * height];
        int[] planet = new int[width * height];
        bitmap.getPixels(source, 0, width, 0, 0, width, height);
        float cx = width / 2f;
        float cy = height / 2f;
        // For a 1000x800 bitmap at zoom 100 the radius is 400; zoom 200 makes it 800, shrinking
        // the planet's rings.
        float radius = Math.min(cx, cy) * settings.zoom / 100f;
        for (int y = 0; y < height; y++) {
            float dy = y + 0.5f - cy;
            for (int x = 0; x < width; x++) {
                float dx = x + 0.5f - cx;
                // atan2(dx, dy) measures from straight below the centre, and dividing by 2π gives
                // turns. A pixel straight right of the centre gives π/2, or 0.25 turn, so column
                // width/4 at angle 0.
                double turn = (Math.atan2(dx, dy) + settings.angle) / (2 * Math.PI);
                // Subtracting the floor keeps negative turns in 0..1; min stops rounding from
                // reaching column width.
                int column = Math.min(width - 1, (int) ((turn - Math.floor(turn)) * width));
                float distance = (float) Math.sqrt(dx * dx + dy * dy) / radius;
                // Distance 0 gives the bottom row and distance 1 or more is clamped to row 0; at
                // height 800, distance 0.5 gives round(399.5) = 400.
                int row = Math.max(0, Math.round((height - 1) * (1 - distance)));
                planet[y * width + x] = source[row * width + column];
            }
        }
        bitmap.setPixels(planet, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
