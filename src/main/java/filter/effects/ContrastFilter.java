/*
 * A contrast filter. apply passes the bitmap, its size and the current parameter value to the
 * native contrast routine, then returns that same bitmap object. getDefaultRepresentation
 * describes the control as a -100 to 100 slider starting at 0.
 */
package filter.effects;

import android.graphics.Bitmap;

import com.android.gallery3d.filtershow.filters.ImageFilterContrast;
import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

import java.util.Objects;

import filtering.BasicFilter;
import representation.BaseSticker;
import sweet.selfie.filters.snap.R;

public class ContrastFilter extends BasicFilter {
    public ImageFilterContrast contrastFilter;

    public ContrastFilter() {
        this.mName = "Contrast";
        this.contrastFilter = new ImageFilterContrast();
    }

    @Override
    public Bitmap apply(Bitmap bitmap, float previewScaleFactor, int rotation) {
        BaseSticker params = getParameters();
        // Without parameters there is no value to apply, so the input is returned as given.
        if (params == null) {
            return bitmap;
        }
        ImageFilterContrast imageFilterContrast = this.contrastFilter;
        float value = getParameters().value;
        Objects.requireNonNull(imageFilterContrast);

        // The bitmap's own width and height are passed, so the whole bitmap is covered whatever
        // the preview scale.
        imageFilterContrast.nativeApplyFilter(bitmap, bitmap.getWidth(), bitmap.getHeight(), value);
        return bitmap;
    }

    @Override
    public FilterEffect getDefaultRepresentation() {
        BaseSticker representation = (BaseSticker) super.getDefaultNilRepresentation();
        representation.name = "Contrast";
        representation.serializationName = "CONTRAST";
        representation.filterClass = ContrastFilter.class;
        representation.textId = R.string.contrast;
        representation.overlayId = R.drawable.vswfqeimg_contrast;
        // The range is symmetric around the 0 default, so the slider starts centred.
        representation.minimum = -100;
        representation.maximum = 100;
        representation.defaultValue = 0;
        // Marks this filter as able to render only part of an image.
        representation.supportsPartialRendering = true;
        return representation;
    }
}
