/*
 * Supplies a one-element attribute array, so fixedAspectRatio is read at index 0.
 */
package styleable;

import sweet.selfie.filters.snap.R;

/**
 * The attributes FixedAspectRatioFrameLayout reads: its width / height ratio.
 */
public class AspectRatioStyleable {
    public static final int[] ATTRS = {R.attr.fixedAspectRatio};
}
