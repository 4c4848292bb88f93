/*
 * Gives the layout a named ImageView subclass for the shutter; it adds no behaviour of its own.
 */
package com.belrorix.filter.decorator.core.more;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The shutter button.
 */
public class ShutterButton extends ImageView {
    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
