// Stand-in for the live-preview OpenGL renderer's controller (outside code, not available here).
// It keeps what the app sets on it, hands a SurfaceTexture to the listener once the view is
// attached (and reports it destroyed on detach), keeps the last preview frame the camera
// delivered, and runs capture events without GL (no filter is applied to the frame).
package com.live.face.features.glrenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.TextureView;
import android.view.View;

import filters.MultiGridFilter;
import filtercore.RenderFilter;
import gl.GlThread;
import render.PreviewFilterGroup;

public class PreviewController {
    public interface FrameListener {
        void onCapturedBitmap(Bitmap bitmap, int degrees, boolean enable);
    }

    public final Context context;
    public GLPreviewRenderer renderer = new GLPreviewRenderer();
    public GLPreviewRenderer previewRenderer = renderer;
    public GlThread glThread = new GlThread();
    public boolean ready;
    public GLSurfaceView surfaceView;
    public int filterId;
    public boolean needsReset;
    public float intensity = 0.5f;
    public boolean multiFilterActive;
    public final PreviewFilterGroup filterGroup = new PreviewFilterGroup();
    public RenderFilter baseFilter = filterGroup;
    public MultiGridFilter multiFilter;
    public SurfaceTexture surfaceTexture;
    public TextureView.SurfaceTextureListener surfaceListener;
    public byte[] frameData;
    public int frameWidth;
    public int frameHeight;

    public PreviewController(Context context) {
        this.context = context;
    }

    public void attach(GLSurfaceView view, TextureView.SurfaceTextureListener listener) {
        surfaceView = view;
        surfaceListener = listener;
        view.post(this::surfaceCreated);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (surfaceTexture == null) {
                    surfaceCreated();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                SurfaceTexture st = surfaceTexture;
                if (st != null) {
                    surfaceTexture = null;
                    ready = false;
                    surfaceListener.onSurfaceTextureDestroyed(st);
                }
            }
        });
    }

    void surfaceCreated() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(false);
            ready = true;
            surfaceListener.onSurfaceTextureAvailable(surfaceTexture, surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    /** A preview frame in NV21 as the camera delivers it; the last one is kept. */
    public void onPreviewFrame(byte[] nv21, int width, int height) {
        frameData = nv21.clone();
        frameWidth = width;
        frameHeight = height;
    }

    /** The last preview frame as an ARGB bitmap, or null when none came. */
    public Bitmap getFrameBitmap() {
        byte[] data = frameData;
        int w = frameWidth, h = frameHeight;
        if (data == null || w <= 0 || h <= 0 || data.length < w * h * 3 / 2) {
            return null;
        }
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int lum = (data[y * w + x] & 0xff) - 16;
                int uv = w * h + (y >> 1) * w + (x & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                int c = 1192 * Math.max(lum, 0);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }

    static Bitmap mirror(Bitmap src) {
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setScale(-1, 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }
}
