/*
 * Keeps each sticker's matrix in photo pixels and rebuilds a fit-to-view photoMatrix on every
 * onDraw. Drawing concatenates that matrix, so the photo and the stickers share one coordinate
 * space. Touches go through the inverse of photoMatrix back into photo pixels. renderBitmap reuses
 * drawStickers on an unscaled canvas to produce the full-size result. The touch mapping relies on
 * onDraw having set photoMatrix for the current view size.
 */
package stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo with the stickers placed on it. Sticker positions are kept in photo pixels; the photo
 * is drawn fitted into the view. A drag moves the touched sticker. In preview mode the frame of
 * the current sticker is not drawn and touches are ignored.
 */
public class StickerView extends View {
    public boolean previewMode;
    public Bitmap photo;
    public final List<PlacedSticker> stickers = new ArrayList<>();
    public PlacedSticker current;
    /** Blur radius of the stickers, 0..25. */
    public int blurSticker;

    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix photoMatrix = new Matrix();
    /**
     * The last touch point in photo pixels, updated on every handled event, so each move
     * translates the sticker by the distance since the previous event.
     */
    public float lastX;
    public float lastY;

    public static class PlacedSticker {
        public final Bitmap bitmap;
        /** Maps the sticker bitmap into photo pixels. */
        public final Matrix matrix = new Matrix();

        public PlacedSticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public RectF bounds() {
            RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Mapping the rectangle through the sticker's matrix gives its axis-aligned box in
            // photo pixels; both the frame and the hit test use this box.
            matrix.mapRect(r);
            return r;
        }
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // The width is 2 dp converted to pixels. The frame is drawn after the photo matrix is
        // applied, so on screen the stroke is scaled along with the photo.
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
        invalidate();
    }

    /** Places the sticker in the middle of the photo, a third of its width wide. */
    public void addSticker(Bitmap bitmap) {
        // Nothing is placed without a photo, because the sticker's size and position come from the
        // photo's dimensions.
        if (bitmap == null || photo == null) {
            return;
        }
        PlacedSticker sticker = new PlacedSticker(bitmap);
        // Example: a 1200×900 photo and a 200×100 sticker give scale 1200 / 3 / 200 = 2. The
        // sticker becomes 400×200 and is offset by ((1200 − 400) / 2, (900 − 200) / 2) = (400,
        // 350).
        float scale = photo.getWidth() / 3f / bitmap.getWidth();
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((photo.getWidth() - bitmap.getWidth() * scale) / 2f,
                (photo.getHeight() - bitmap.getHeight() * scale) / 2f);
        stickers.add(sticker);
        // The new sticker becomes current, so its frame shows at once.
        current = sticker;
        invalidate();
    }

    public int getBlurSticker() {
        return blurSticker;
    }

    public void setBlurSticker(int blur) {
        // Clamped to 0..25, so 30 becomes 25 and −3 becomes 0.
        blurSticker = Math.max(0, Math.min(25, blur));
        invalidate();
    }

    public void drawStickers(Canvas canvas) {
        // A fresh paint is made on each call; the same settings serve both the on-screen draw and
        // renderBitmap.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // At 0 no mask filter is set, so the stickers are drawn sharp.
        if (blurSticker > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurSticker, BlurMaskFilter.Blur.NORMAL));
        }
        // Stickers are drawn in list order, so later ones cover earlier ones. The hit test in
        // onTouchEvent walks the list backwards to match.
        for (PlacedSticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photo == null) {
            return;
        }
        // Taking the smaller of the two ratios keeps the whole photo visible. Example: a 1080×1920
        // view and a 2160×1440 photo give min(0.5, 1.333) = 0.5. The photo is drawn at 1080×720
        // and offset by (0, 600) to centre it.
        float scale = Math.min((float) getWidth() / photo.getWidth(), (float) getHeight() / photo.getHeight());
        photoMatrix.setScale(scale, scale);
        photoMatrix.postTranslate((getWidth() - photo.getWidth() * scale) / 2f, (getHeight() - photo.getHeight() * scale) / 2f);
        // save and restore keep the photo matrix from affecting anything drawn after this view's
        // content.
        canvas.save();
        canvas.concat(photoMatrix);
        canvas.drawBitmap(photo, 0, 0, null);
        drawStickers(canvas);
        if (!previewMode && current != null) {
            // The frame is drawn in photo space as well, so it follows the sticker's box exactly.
            canvas.drawRect(current.bounds(), framePaint);
        }
        canvas.restore();
    }

    /** The photo at its own size with the stickers drawn on it. */
    public Bitmap renderBitmap() {
        if (photo == null) {
            return null;
        }
        // The copy is mutable and ARGB_8888 so a Canvas can draw on it. The stickers go on at the
        // identity transform because their matrices are already in photo pixels, and no frame is
        // drawn.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        drawStickers(new Canvas(result));
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In preview mode, or without a photo, the event goes to the default handling, and nothing
        // is selected or moved.
        if (previewMode || photo == null) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        // The inverse of photoMatrix maps the screen point back into photo pixels, the space the
        // sticker matrices use.
        photoMatrix.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside every sticker clears the selection, which hides the frame.
                current = null;
                // The loop runs backwards so that, where stickers overlap, the topmost one under
                // the finger wins.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).bounds().contains(p[0], p[1])) {
                        current = stickers.get(i);
                        break;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // The move is the distance in photo pixels since the last event. It is applied
                    // after the existing transform, so the sticker keeps its scale.
                    current.matrix.postTranslate(p[0] - lastX, p[1] - lastY);
                    invalidate();
                }
                break;
        }
        // Stored for every action, including down and up, so the first move after a down measures
        // from the down point.
        lastX = p[0];
        lastY = p[1];
        // Returning true while a sticker is current keeps the rest of the gesture coming to this
        // view. A down on empty space returns only what View returns, so a non-clickable view then
        // receives no moves.
        return super.onTouchEvent(event) || current != null;
    }
}
