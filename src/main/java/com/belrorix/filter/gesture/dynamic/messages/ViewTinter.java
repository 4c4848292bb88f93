/*
 * Colours an image view with the main text colour resource.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import sweet.selfie.filters.snap.R;

/** Paints an icon in the "enabled" colour; the disabled state is set by the callers. */
public class ViewTinter {
    public static void applyTint(Context context, ImageView view) {
        // SRC_ATOP paints the colour only over the icon's opaque pixels, so its shape and
        // transparency stay intact.
        view.setColorFilter(ContextCompat.getColor(context, R.color.main_text), PorterDuff.Mode.SRC_ATOP);
    }
}
