/*
 * Builds a slot filter from the ambience texture drawable and leaves all loading and blending to
 * SlotFilters.Slot.
 */
package ambience;

import android.content.Context;

import slots.SlotFilters;
import sweet.selfie.filters.snap.R;

/** Screens an ambient light texture over the image. */
public class AmbienceFilter extends SlotFilters.Slot {
    public AmbienceFilter(Context context) {
        super(context, R.drawable.vswfqefilter_ambience);
    }
}
