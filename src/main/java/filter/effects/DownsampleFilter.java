/*
 * A downsample filter. apply reads a percentage from the parameters and scales the bitmap to that
 * share of the original image bounds held by ImageState, recycling the input when a new bitmap is
 * made. getDefaultRepresentation sets up a 1 to 100 slider starting at 50.
 */
package filter.effects;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

import java.util.Objects;

import filtering.BasicFilter;
import kotlinx.coroutines.flow.DownsampleGuard;
import representation.BaseSticker;
import com.belrorix.filter.gesture.dynamic.messages.Utils.ImageState;
import sweet.selfie.filters.snap.R;

public class DownsampleFilter extends BasicFilter {
    public DownsampleGuard guard;

    public DownsampleFilter() {
        this.mName = "Downsample";
        this.guard = new DownsampleGuard();
    }

    @Override
    public Bitmap apply(Bitmap bitmap, float previewScaleFactor, int rotation) {
        BaseSticker params = getParameters();
        if (params == null) {
            return bitmap;
        }
        DownsampleGuard downsampleGuard = this.guard;
        int value = getParameters().value;
        // The target size is taken from the original image bounds, not from the bitmap being
        // filtered.
        Rect source = ImageState.getInstance().originalBounds;
        Objects.requireNonNull(downsampleGuard);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int sourceWidth = source.width();
        int sourceHeight = source.height();
        // Only 1 to 99 cause scaling. A value of 100, or any value outside the range, returns the
        // bitmap unchanged.
        if (value > 0 && value < 100) {
            // Integer percent of the source size. For example, value 50 on a 4000x3000 source
            // gives 2000x1500, and value 1 on a 50-pixel side truncates to 0.
            int x = (sourceWidth * value) / 100;
            int y = (sourceHeight * value) / 100;
            // Scaling runs only when the target is positive and strictly smaller than the bitmap
            // on both sides, so it never enlarges. For example, a 1000x750 preview with a
            // 2000x1500 target is returned as is.
            if (x > 0 && y > 0 && x < bitmapWidth && y < bitmapHeight) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, x, y, true);
                // createScaledBitmap can return the same object, so the input is recycled only
                // when a new one was made. Callers must use the returned bitmap, not the one they
                // passed in.
                if (scaledBitmap != bitmap) {
                    bitmap.recycle();
                }
                return scaledBitmap;
            }
        }

        return bitmap;
    }

    @Override
    public FilterEffect getDefaultRepresentation() {
        BaseSticker representation = (BaseSticker) super.getDefaultNilRepresentation();
        representation.name = "Downsample";
        representation.serializationName = "DOWNSAMPLE";
        representation.filterClass = DownsampleFilter.class;
        representation.textId = R.string.downsample;
        representation.overlayId = R.drawable.vswfqeic_downsample;
        representation.maximum = 100;
        representation.minimum = 1;
        // Sets both the current value and the default to 50, so a fresh representation starts at
        // half size.
        representation.setValue(50);
        representation.defaultValue = 50;
        representation.previewValue = 3;
        return representation;
    }
}
