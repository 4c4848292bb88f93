/*
 * Groups effects that screen a full-image texture over the photo; each named subclass only picks
 * its drawable. Mosaic instead snaps every pixel to the centre of a square tile.
 */
package slots;

import android.content.Context;
import android.graphics.BitmapFactory;

import filtercore.RenderFilter;
import sweet.selfie.filters.snap.R;

/** Named effects that screen a texture of light (sparks, bokeh, dust ...) over the image. */
public class SlotFilters {
    /** Screen-blends the drawable over the image. */
    public static class Slot extends RenderFilter {
        /**
         * The overlay is sampled at the same uv as the photo, so the drawable is stretched over
         * the whole image whatever its own size.
         */
        public Slot(Context context, int drawableRes) {
            // Screen blending gives 1 − (1 − c) × (1 − overlay.rgb × overlay.a), so the overlay
            // can only lighten, and a transparent overlay pixel leaves c unchanged. With c 0.5 and
            // an overlay of 0.8 at alpha 0.5, the result is 1 − 0.5 × 0.6 = 0.7.
            super(VERTEX_SHADER, shader("uniform sampler2D overlay;\n",
                    "vec4(1.0 - (1.0 - c.rgb) * (1.0 - texture2D(overlay, uv).rgb * texture2D(overlay, uv).a), c.a)"));
            // The bitmap is decoded anew each time a Slot is built, so two instances hold separate
            // bitmaps.
            setTexture("overlay", BitmapFactory.decodeResource(context.getResources(), drawableRes));
        }
    }

    public static class Spark extends Slot {
        public Spark(Context context) { super(context, R.drawable.vswfqefilter_spark); }
    }

    public static class Bokeh extends Slot {
        public Bokeh(Context context) { super(context, R.drawable.vswfqefilter_bokeh); }
    }

    public static class Rainbow extends Slot {
        public Rainbow(Context context) { super(context, R.drawable.vswfqefilter_rainbow); }
    }

    public static class Glitter extends Slot {
        public Glitter(Context context) { super(context, R.drawable.vswfqefilter_glitter); }
    }

    public static class Frame extends Slot {
        public Frame(Context context) { super(context, R.drawable.vswfqefilter_frame); }
    }

    public static class Sparkle extends Slot {
        public Sparkle(Context context) { super(context, R.drawable.vswfqefilter_sparkle); }
    }

    public static class Dust extends Slot {
        public Dust(Context context) { super(context, R.drawable.vswfqefilter_dust); }
    }

    public static class Leaf extends Slot {
        public Leaf(Context context) { super(context, R.drawable.vswfqefilter_leaf); }
    }

    /** Mosaic tiles: the image in blocks of "tileSize" pixels. */
    public static class Mosaic extends RenderFilter {
        public Mosaic(Context context) {
            // Each coordinate becomes the centre of its tile: floor(uv × 1080 / tileSize) + 0.5,
            // scaled back by tileSize / 1080. With tileSize 24, uv.x 0.05 gives 54 / 24 = 2.25,
            // floored to 2, plus 0.5, so 2.5 × 24 / 1080 ≈ 0.0556. Every pixel in that tile reads
            // this same sample.
            super(VERTEX_SHADER, shader("uniform float tileSize;\n",
                    "texture2D(inputImageTexture, (floor(uv * 1080.0 / tileSize) + 0.5) * tileSize / 1080.0)"));
            // The tile is 24 units of the 1080 grid; a larger value gives coarser blocks.
            setFloat("tileSize", 24f);
        }
    }
}
