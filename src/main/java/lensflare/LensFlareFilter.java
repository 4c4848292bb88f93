/*
 * Blends a fixed lens-flare drawable over the image through the shared slot-filter base.
 */
package lensflare;

import android.content.Context;

import slots.SlotFilters;
import sweet.selfie.filters.snap.R;

/** Screens a lens-flare texture over the image. */
public class LensFlareFilter extends SlotFilters.Slot {
    public LensFlareFilter(Context context) {
        super(context, R.drawable.vswfqefilter_lensflare);
    }
}
