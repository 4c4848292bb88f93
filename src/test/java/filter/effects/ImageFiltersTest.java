/*
 * Robolectric tests, with native graphics, of three image filters applied to solid-colour bitmaps
 * made by picture(). Each filter gets its default representation through useRepresentation, then
 * apply(bitmap, 1, 0) runs. The tests read single pixels or sizes to check the border's width and
 * colour, the contrast arithmetic, and when downsampling is skipped.
 */
package filter.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.belrorix.filter.gesture.dynamic.messages.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import filter.border.BorderFilter;
import representation.BaseSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFiltersTest {

    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single flat colour, so any changed pixel shows where a filter painted.
        bitmap.eraseColor(Color.rgb(100, 200, 100));
        return bitmap;
    }

    @Test
    public void borderPaintsAFrameOfItsWidthPercentInItsColour() {
        BorderFilter filter = new BorderFilter();
        filter.useRepresentation(filter.getDefaultRepresentation());
        Bitmap bitmap = filter.apply(picture(100, 60), 1, 0);
        // 3 % of a width of 100: a white frame 3 px wide on every side.
        assertEquals(Color.WHITE, bitmap.getPixel(1, 30));
        // Row 58 lies in the bottom band (rows 57 to 59) of a 60-high picture.
        assertEquals(Color.WHITE, bitmap.getPixel(50, 58));
        // Column 4 is just inside the 3-px frame and keeps the picture's colour.
        assertEquals(Color.rgb(100, 200, 100), bitmap.getPixel(4, 30));
        assertEquals(Color.rgb(100, 200, 100), bitmap.getPixel(50, 30));
    }

    @Test
    public void contrastSpreadsChannelsAroundMidGreyAndZeroKeepsThePicture() {
        ContrastFilter filter = new ContrastFilter();
        BaseSticker representation = (BaseSticker) filter.getDefaultRepresentation();
        filter.useRepresentation(representation);
        Bitmap bitmap = picture(8, 8);
        // At the default value the pixels are left as they were, and apply returns the very bitmap
        // it was given.
        assertSame(bitmap, filter.apply(bitmap, 1, 0));
        assertEquals(Color.rgb(100, 200, 100), bitmap.getPixel(3, 3));

        representation.setValue(50);
        filter.apply(bitmap, 1, 0);
        // The numbers fit the formula (c - 127.5) * (100 + value) / 100 + 127.5, rounded and
        // clamped. For value 50 the factor is 1.5, so 100 becomes round(127.5 - 27.5 * 1.5) = 86
        // and 200 becomes round(127.5 + 72.5 * 1.5) = 236.
        assertEquals(Color.rgb(86, 236, 86), bitmap.getPixel(3, 3));
        representation.setValue(-100);
        filter.apply(bitmap, 1, 0);
        // Value -100 gives factor 0, so every channel collapses to round(127.5) = 128, whatever it
        // was before.
        assertEquals(Color.rgb(128, 128, 128), bitmap.getPixel(3, 3));
    }

    @Test
    public void downsampleScalesToAPercentOfTheOriginalOnlyWhenSmaller() {
        // The percentages are taken of the original size held in the shared image state, set here
        // to 200x120.
        Utils.ImageState.getInstance().originalBounds.set(0, 0, 200, 120);
        DownsampleFilter filter = new DownsampleFilter();
        BaseSticker representation = (BaseSticker) filter.getDefaultRepresentation();
        filter.useRepresentation(representation);
        Bitmap bitmap = picture(100, 60);

        representation.setValue(60);
        // 60 % of 200 is 120, wider than the 100-px bitmap, so no scaling happens and the same
        // bitmap comes back; the same holds at 100 %.
        assertSame(bitmap, filter.apply(bitmap, 1, 0));
        representation.setValue(100);
        assertSame(bitmap, filter.apply(bitmap, 1, 0));

        representation.setValue(25);
        // 25 % of 200x120 is 50x30, smaller than the bitmap, so a new scaled bitmap is made.
        Bitmap scaled = filter.apply(bitmap, 1, 0);
        assertNotSame(bitmap, scaled);
        assertEquals(50, scaled.getWidth());
        assertEquals(30, scaled.getHeight());
    }
}
