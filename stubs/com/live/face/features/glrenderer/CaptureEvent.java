// Stand-in for the live-preview renderer's "capture the preview" event (part of the OpenGL
// renderer, not available here): it hands back the last preview frame the camera delivered, if
// any (mirrored for the front camera when mirroring is on); no GL filter is applied.
package com.live.face.features.glrenderer;

import android.graphics.Bitmap;

public class CaptureEvent implements Runnable {
    public final PreviewController controller;
    public final boolean front;
    public final int rotation;
    public final boolean mirror;
    public final PreviewController.FrameListener listener;

    public CaptureEvent(PreviewController controller, boolean front, int rotation, boolean mirror,
                        PreviewController.FrameListener listener) {
        this.controller = controller;
        this.front = front;
        this.rotation = rotation;
        this.mirror = mirror;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap frame = controller.getFrameBitmap();
        if (frame != null) {
            listener.onCapturedBitmap(front && mirror ? PreviewController.mirror(frame) : frame, rotation, false);
        }
    }
}
