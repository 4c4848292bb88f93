/*
 * Base of the filters that draw onto bitmaps: a filter supplies its default representation, is
 * given one to use, and then applies it to a bitmap.
 */
package com.belrorix.filter.decorator.di.algorithms;

import android.graphics.Bitmap;

import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

/**
 * A filter that renders one representation onto a bitmap.
 */
public abstract class ImageFilter {
    public String mName = "";

    public abstract FilterEffect getDefaultRepresentation();

    public abstract void useRepresentation(FilterEffect representation);

    public abstract Bitmap apply(Bitmap bitmap, float scale, int quality);
}
