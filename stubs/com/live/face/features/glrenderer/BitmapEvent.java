// Stand-in for the live-preview renderer's "render this bitmap" event (part of the OpenGL
// renderer, not available here): the bitmap is handed back as it is (mirrored for the front
// camera when mirroring is on); no GL filter is applied.
package com.live.face.features.glrenderer;

import android.graphics.Bitmap;

public class BitmapEvent implements Runnable {
    public final PreviewController controller;
    public final Bitmap bitmap;
    public final boolean front;
    public final int rotation;
    public final boolean mirror;
    public final PreviewController.FrameListener listener;
    public final boolean playMode;

    public BitmapEvent(PreviewController controller, Bitmap bitmap, boolean front, int rotation, boolean mirror,
                       PreviewController.FrameListener listener, boolean playMode) {
        this.controller = controller;
        this.bitmap = bitmap;
        this.front = front;
        this.rotation = rotation;
        this.mirror = mirror;
        this.listener = listener;
        this.playMode = playMode;
    }

    @Override
    public void run() {
        Bitmap result = front && mirror ? PreviewController.mirror(bitmap) : bitmap;
        listener.onCapturedBitmap(result, rotation, playMode);
    }
}
