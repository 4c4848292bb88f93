/*
 * Draws an optional frame bitmap and, when a time stamp is set, a line of time text turned to
 * match the device. The text is timeOverride when that is set, otherwise the shared
 * TimeTickHelper's current text. All fields are set from outside and show on the next draw, which
 * refresh requests.
 */
package overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.belrorix.filter.gesture.dynamic.messages.OverlayElement;
import com.belrorix.filter.reflection.utils.TimeStampManager;

import timing.TimeTickHelper;

/**
 * The time stamp (and frame) drawn over the preview and into each captured picture.
 */
public class FilterPanel extends OverlayElement {
    public final Context context;
    public final TimeTickHelper timeTickHelper;
    public int lastRotation;
    public Bitmap frameBitmap;
    public Rect frameSrcRect;
    public Rect frameRect;
    public Rect drawRect;
    public TimeStampManager.TimeStamp timeStamp;
    public String timeOverride;
    /**
     * White anti-aliased text at 40 px.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FilterPanel(Context context, TimeTickHelper timeTickHelper) {
        this.context = context;
        this.timeTickHelper = timeTickHelper;
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
    }

    public void setTimeStamp(TimeStampManager.TimeStamp timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeOverride(String text) {
        timeOverride = text;
    }

    /** Draws again, e.g. after the device turned. */
    public void refresh() {
        invalidate();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // The frame is drawn only when the bitmap and both rects are set. It is drawn before the
        // text, so the text sits on top.
        if (frameBitmap != null && frameSrcRect != null && frameRect != null) {
            canvas.drawBitmap(frameBitmap, frameSrcRect, frameRect, null);
        }
        if (timeStamp != null) {
            String text = timeOverride != null ? timeOverride : timeTickHelper.getText();
            // Falls back to the element's own bounds when no drawRect is set.
            Rect r = drawRect != null ? drawRect : new Rect(left, top, right, bottom);
            canvas.save();
            // Turns by minus lastRotation about the box centre, so 90 turns the text a quarter
            // turn counter-clockwise; save and restore keep the turn out of later drawing.
            canvas.rotate(-lastRotation, r.exactCenterX(), r.exactCenterY());
            // The text starts 16 px in from the left, with its baseline 16 px above the bottom.
            canvas.drawText(text, r.left + 16, r.bottom - 16, paint);
            canvas.restore();
        }
    }
}
