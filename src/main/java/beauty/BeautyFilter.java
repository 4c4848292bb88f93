/*
 * Builds a group that holds a single filter.
 */
package beauty;

import android.content.Context;

import render.BeautyFilterGroup;
import render.SkinSmoothingFilter;

/** Skin beauty: smoothing at half level. */
public class BeautyFilter extends BeautyFilterGroup {
    public BeautyFilter(Context context) {
        // The level is set before the smoothing filter is built because the filter takes the level
        // as its argument.
        smoothingLevel = 0.5f;
        smoothingFilter = new SkinSmoothingFilter(smoothingLevel);
        addFilter(smoothingFilter);
    }
}
