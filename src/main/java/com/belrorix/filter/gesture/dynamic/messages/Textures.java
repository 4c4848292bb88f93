/*
 * Holds a lazily loaded texture base whose pixels are decoded from a drawable resource on the
 * first loadBitmap call, which also records the bitmap's size. recycle drops the pixels, so the
 * next loadBitmap decodes them again. Subclasses supply the drawing.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** GL textures. */
public class Textures {
    /** A texture whose pixels come from a drawable resource, loaded on first use. */
    public abstract static class ResourceTexture {
        public final Context context;
        public final int resourceId;
        public Bitmap bitmap;
        public Painter painter;
        /**
         * Zero until a bitmap is loaded or setSize is called.
         */
        public int width, height;

        public ResourceTexture(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
        }

        /** Whether the loaded pixels are still there (false before loading and after recycle). */
        public boolean isContentValid() {
            return bitmap != null;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public Bitmap loadBitmap() {
            // Decodes only when nothing is held, so repeated calls reuse one bitmap. A call after
            // recycle reloads it and refreshes width and height.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                setSize(bitmap.getWidth(), bitmap.getHeight());
            }
            return bitmap;
        }

        /** Drops the pixels; they are loaded again when next needed. */
        public void recycle() {
            bitmap = null;
        }

        /** Draws the texture into the rectangle (x, y, w, h). */
        public abstract void drawScaled(Painter painter, int x, int y, int w, int h);
    }
}
