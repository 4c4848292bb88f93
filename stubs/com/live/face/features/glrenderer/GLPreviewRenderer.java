// Stand-in for the live-preview OpenGL renderer (outside code, not available here). It renders
// nothing: it only keeps the state the app sets on it.
package com.live.face.features.glrenderer;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import filtercore.RenderFilter;
import render.FaceRenderState;
import render.RenderController;

public class GLPreviewRenderer {
    public enum LomoType { NONE, CIRCLE, RECTANGLE }

    public final PointF touchPoint = new PointF(0.5f, 0.5f);
    public final RenderController renderController = new RenderController();
    public boolean mirrorMode = true;
    public boolean squareRatio;
    public boolean multiGrid;
    public boolean released;
    public final List<RenderFilter> filters = new ArrayList<>();
    public RenderFilter baseFilter;
    public final GridRenderer gridRenderer = new GridRenderer();
    public final FaceRenderState faceState = new FaceRenderState();
    public boolean faceMask;
    public int maskId;
    public int maskType, anchorType, blendMode;
    public Bitmap maskBitmap;
    public float maskScale, maskOffsetX, maskOffsetY;
    public boolean maskFlipped;

    /** The cell grid the preview is drawn in. */
    public static class GridRenderer {
        public int columns = 1, rows = 1;

        public void setGridSize(int columns, int rows) {
            this.columns = columns;
            this.rows = rows;
        }
    }

    public void removeAllFilters() {
        filters.clear();
    }

    public void addFilter(RenderFilter filter) {
        filters.add(filter);
    }

    public void setBaseFilter(RenderFilter filter) {
        baseFilter = filter;
    }

    public void setMaskSticker(boolean faceMask, int id, int maskType, int anchorType, int blendMode, Bitmap bitmap,
                               float scale, float offsetX, float offsetY, boolean flipped) {
        this.faceMask = faceMask;
        this.maskId = id;
        this.maskType = maskType;
        this.anchorType = anchorType;
        this.blendMode = blendMode;
        this.maskBitmap = bitmap;
        this.maskScale = scale;
        this.maskOffsetX = offsetX;
        this.maskOffsetY = offsetY;
        this.maskFlipped = flipped;
    }

    public void release() {
        released = true;
    }
}
