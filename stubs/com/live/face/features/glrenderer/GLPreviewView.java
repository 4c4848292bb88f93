// Stand-in for the live-preview renderer's GL view (part of the OpenGL renderer, not available
// here). No GL thread runs, so queued events run on the main thread.
package com.live.face.features.glrenderer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class GLPreviewView extends GLSurfaceView {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public GLPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void queueEvent(Runnable r) {
        handler.post(r);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
