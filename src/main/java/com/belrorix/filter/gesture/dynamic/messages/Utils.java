/*
 * Holds one process-wide ImageState that editor code reaches through getInstance. It carries the
 * source and preview bitmaps, bounds, zoom, layer list, current effect and the ImageShow views
 * that render it. notifyChanged asks every registered view to redraw, and reset swaps in a fresh
 * state.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;

import cache.ImageCache;

public class Utils {

    /**
     * State of the image being edited: its source and preview bitmaps, sizes, layer list and the
     * views that show it.
     */
    public static class ImageState {
        /**
         * Created lazily; both accessors are synchronized, so two threads never create separate
         * instances at once.
         */
        private static ImageState instance;

        public Bitmap bitmap;
        public Bitmap preview;
        public LayerList layerList = new LayerList();
        public FilterEffect currentEffect;
        public ArrayList<ImageShow> observers = new ArrayList<>();
        public Rect imageBounds = new Rect();
        public Rect originalBounds = new Rect();
        public FilterShowActivity.RenderController renderState;
        public ImageCache imageCache;
        public float zoom = 1;
        public boolean dirty;
        /** Colour of a new gradient stop. */
        public int defaultColor = Color.WHITE;

        public static synchronized ImageState getInstance() {
            if (instance == null) {
                instance = new ImageState();
            }
            return instance;
        }

        public static synchronized void reset() {
            // Callers that kept the old instance keep working on it; only later getInstance calls
            // see the new one.
            instance = new ImageState();
        }

        public void setDirty(boolean dirty) {
            this.dirty = dirty;
        }

        public LayerList getLayerList() {
            return layerList;
        }

        public void notifyChanged() {
            // Iterates over a copy, so an ImageShow may register or unregister during invalidate
            // without breaking the loop.
            for (ImageShow imageShow : new ArrayList<>(observers)) {
                imageShow.invalidate();
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Bitmap getPreferredBitmap() {
            // May be null when no preview is set; getFallbackBitmap returns the full bitmap
            // instead.
            return preview;
        }

        public Bitmap getFallbackBitmap() {
            return bitmap;
        }
    }
}
