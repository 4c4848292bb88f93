/*
 * Ordered list of edit effects plus the source uri they apply to. Previews go through
 * StickerLoadRequest. renderGeometry folds the rotate and mirror effects into one matrix.
 * renderFilters runs every other active effect's filter in order, each one feeding the next.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.belrorix.filter.decorator.di.algorithms.ImageFilter;
import com.belrorix.filter.loadmore.component.configs.FilterRotateRepresentation;

import java.util.Vector;

/**
 * The effects applied to the image being edited, in order, and the image they apply to.
 */
public class LayerList {
    /**
     * Vector keeps access synchronized per call, but iterating while another thread edits can
     * still fail.
     */
    public Vector<FilterEffect> effects = new Vector<>();
    public Uri source;

    public LayerList() {
    }

    /**
     * Copies each effect through its copy(), so the new list never holds the other list's effect
     * objects.
     */
    public LayerList(LayerList other) {
        source = other.source;
        for (FilterEffect effect : other.effects) {
            effects.add(effect.copy());
        }
    }

    public Uri getSource() {
        return source;
    }

    public int indexOf(FilterEffect effect) {
        for (int i = 0; i < effects.size(); i++) {
            // Matches with same() rather than identity or equals, and returns -1 when nothing
            // matches.
            if (effects.elementAt(i).same(effect)) {
                return i;
            }
        }
        return -1;
    }

    public void add(FilterEffect effect) {
        effects.add(effect);
    }

    /**
     * Asks for a new preview of this list; the result goes to the state's callback.
     */
    public void apply(FilterShowActivity.RenderController state) {
        // A null controller does nothing.
        if (state != null) {
            StickerLoadRequest.create(state.activity, null, this, 1, state);
        }
    }

    /**
     * Applies the rotations and mirrors of the list.
     */
    public Bitmap renderGeometry(Bitmap bitmap, FilterEnvironment environment) {
        Matrix matrix = new Matrix();
        for (FilterEffect effect : effects) {
            // Each active rotate adds a 90-degree turn and each active mirror a horizontal flip,
            // composed in list order. Example: rotate then mirror differs from mirror then rotate.
            if (effect instanceof FilterRotateRepresentation && effect.active) {
                matrix.postRotate(90);
            } else if (effect instanceof FilterMirrorRepresentation && effect.active) {
                matrix.postScale(-1, 1);
            }
        }
        // With no active geometry the same bitmap instance is returned, not a copy.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        // createBitmap places the transformed result at the origin, so the negative coordinates
        // left by the flip or rotation don't matter, and true turns on filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Runs each active effect's filter over the bitmap, in list order.
     */
    public Bitmap renderFilters(Bitmap bitmap, FilterEnvironment environment) {
        for (FilterEffect effect : effects) {
            // Once the environment is aborted, every remaining effect is skipped and the bitmap is
            // returned as rendered so far.
            if (!effect.active || effect.filterClass == null || environment.isAborted()) {
                continue;
            }
            try {
                // A fresh filter instance is made for each effect on each render, so filterClass
                // needs an accessible no-argument constructor and must be an ImageFilter.
                // Reflection failures become IllegalStateException.
                ImageFilter filter = (ImageFilter) effect.filterClass.newInstance();
                filter.useRepresentation(effect);
                // The output replaces bitmap, so each filter works on the previous one's result.
                bitmap = filter.apply(bitmap, 1.0f, environment.quality);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return bitmap;
    }
}
