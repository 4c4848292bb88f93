/*
 * Animates and draws four edge ripple blobs, one per side of the view. onLayout sizes the blobs
 * and rebuilds a matrix for each side whenever the layout changes. render advances each blob from
 * the shared frame clock and steps its state when a phase ends, then draws its glow and edge
 * textures. It asks for another frame while any blob's state is not 0.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.opengl.Matrix;

import widget.RippleBlob;

public class BlobRippleLayer extends GLView {
	public RippleBlob[] rippleBlobs = new RippleBlob[4];
	/**
	 * Four column-major 4x4 matrices stored back to back; blob i uses offset i*16.
	 */
	public float[] transforms = new float[64];

	public BlobRippleLayer(Context context) {
		for (int i = 0; i < 4; i++)
			rippleBlobs[i] = new RippleBlob(context);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (!changed) return;
		int width = right - left;
		int height = bottom - top;
		// Even blobs run along horizontal edges and odd ones along vertical edges, so each one
		// spans its own side.
		for (int i = 0; i < 4; i++)
			if (0 == (i & 1))
				rippleBlobs[i].width = width;
			else
				rippleBlobs[i].width = height;
		Matrix.setIdentityM(transforms, 0);
		Matrix.setIdentityM(transforms, 16);
		Matrix.setIdentityM(transforms, 32);
		Matrix.setIdentityM(transforms, 48);
		// Android's Matrix helpers post-multiply, so blob 1 maps a point (x, y) to (y, x): it lies
		// along the left edge and grows rightward.
		Matrix.rotateM(transforms, 16, 90, 0, 0, 1);
		Matrix.scaleM(transforms, 16, 1, -1, 1);
		// Blob 2 maps (x, y) to (x, height - y), the bottom edge growing upward; blob 3 maps it to
		// (width - y, x), the right edge growing leftward.
		Matrix.translateM(transforms, 32, 0, height, 0);
		Matrix.scaleM(transforms, 32, 1, -1, 1);
		Matrix.translateM(transforms, 48, width, 0, 0);
		Matrix.rotateM(transforms, 48, 90, 0, 0, 1);
	}

	@Override public void render(Painter painter) {
		super.render(painter);
		int active = 0;
		for (int i = 0; i < 4; i++) {
			// Save and restore around each blob keep one blob's matrix from stacking onto the
			// next.
			painter.save(2);
			painter.multiplyMatrix(transforms, (i<<4));
			RippleBlob b = rippleBlobs[i];
			float progress = Math.min((com.airbnb.lottie.parser.moshi.AnimationClock.frameTime -  b.startTime) / b.duration, 1.0f);
			float t = b.interpolator.getInterpolation(progress);
			b.edgeAlpha = (b.edgeAlphaFinish - b.edgeAlphaStart) * t + b.edgeAlphaStart;
			float scaleDelta = (b.edgeScaleFinish - b.edgeScaleStart) * t;
			b.edgeScale = scaleDelta + b.edgeScaleStart;
			b.glowAlpha = (b.glowAlphaFinish - b.glowAlphaStart) * t + b.glowAlphaStart;
			b.glowScale = (b.glowScaleFinish - b.glowScaleStart) * t + b.glowScaleStart;
			// When a phase ends, states 1 and 2 start a fade of all four values to 0, lasting 1000
			// on the frame clock and starting from the current values. State 3 goes to 0, so a
			// finished fade settles a frame later.
			if (progress >= 0.999f)
				switch (b.state) {
				case 1:
					b.state = 4;
					b.startTime = com.airbnb.lottie.parser.moshi.AnimationClock.frameTime;
					b.duration = 1000;
					b.edgeAlphaStart = b.edgeAlpha;
					b.edgeScaleStart = b.edgeScale;
					b.glowAlphaStart = b.glowAlpha;
					b.glowScaleStart = b.glowScale;
					b.edgeAlphaFinish = b.edgeScaleFinish = b.glowAlphaFinish = b.glowScaleFinish = 0;
					break;
				case 2:
					b.state = 3;
					b.startTime = com.airbnb.lottie.parser.moshi.AnimationClock.frameTime;
					b.duration = 1000;
					b.edgeAlphaStart = b.edgeAlpha;
					b.edgeScaleStart = b.edgeScale;
					b.glowAlphaStart = b.glowAlpha;
					b.glowScaleStart = b.glowScale;
					b.edgeAlphaFinish = b.edgeScaleFinish = b.glowAlphaFinish = b.glowScaleFinish = 0;
					break;
				case 3:
					b.state = 0;
					break;
				case 4:
					b.edgeScale = scaleDelta * (b.glowScaleFinish != 0.0f ? 1.0f / (b.glowScaleFinish * b.glowScaleFinish) : Float.MAX_VALUE) + b.edgeScaleStart;
					b.state = 3;
				}
			int height = b.edgeTexture.getHeight();
			b.edgeTexture.getWidth();
			int h = b.glowTexture.getHeight();
			int w = b.glowTexture.getWidth();

			b.glowTexture.alpha = (int) (Math.max(0.0f, Math.min(b.glowAlpha, 1.0f)) * 255);
			// Glow height scales with the texture height squared over its width and is capped at
			// four heights; a 400-wide, 100-high texture at scale 1 gives 100*100/400*0.6 = 15.
			h = (int) Math.min(1.0f * b.glowScale * h * h / w * 0.6f, 4.0f * h);
			if (b.width < b.minWidth) {
				int x = (b.width - b.minWidth) / 2;
				b.glowTexture.bounds.set(x, 0, b.width - x, h);
			}
			else
				b.glowTexture.bounds.set(0, 0, b.width, h);
			b.glowTexture.draw(painter);

			b.edgeTexture.alpha = (int) (Math.max(0.0f, Math.min(b.edgeAlpha, 1.0f)) * 255);
			h = (int) (1.0f * height * b.edgeScale);
			if (b.width < b.minWidth) {
				int x = (b.width - b.minWidth) / 2;
				b.edgeTexture.bounds.set(x, 0, b.width - x, h);
			}
			else
				b.edgeTexture.bounds.set(0, 0, b.width, h);
			b.edgeTexture.draw(painter);

			active |= b.state != 0 ? 1 : 0;
			painter.restore();
		}
		if (0 != active)
			invalidate();         // still animating, request another frame
	}
}
