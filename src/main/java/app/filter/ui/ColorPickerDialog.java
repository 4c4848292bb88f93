/*
 * Builds a colour-picker dialog in code from a vertical stack of four views that all share one
 * hsva colour. Each view is registered as a listener of every other, so a change made in one
 * slider reaches the other two and the preview. OK reads the final colour from the preview and
 * closes the dialog; the listener hears nothing when the dialog is dismissed any other way.
 */
package app.filter.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belrorix.filter.gesture.dynamic.messages.ColorChooserListener;
import com.belrorix.filter.gesture.dynamic.messages.ColorHueView;
import com.belrorix.filter.loadmore.check.ColorBrightnessView;

import colorpicker.ColorChangeListener;

/**
 * Picks a colour with hue, brightness and alpha sliders over a preview of the new and the
 * original colour; OK hands the colour to the listener.
 */
public class ColorPickerDialog extends Dialog {
    public ColorBrightnessView satValView;
    public ColorHueView hueView;
    public ColorHueView alphaView;
    public ColorPreview previewView;

    public ColorPickerDialog(Context context, final ColorChooserListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Every row is 48 dp tall, converted to pixels: at density 2.0 this is 96 px.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        previewView = new ColorPreview(context);
        hueView = new ColorHueView(context, null);
        satValView = new ColorBrightnessView(context, null);
        alphaView = new ColorHueView(context, null);
        // Set to 3, the alpha position in {hue, saturation, value, alpha}.
        alphaView.component = 3;
        // This order is also the top-to-bottom order of the rows.
        ColorChangeListener[] views = {hueView, satValView, alphaView, previewView};
        // Each view is given the other three as listeners and is never its own listener; the
        // preview ignores the three it is given, which leaves nine working links.
        for (ColorChangeListener view : views) {
            for (ColorChangeListener other : views) {
                if (other != view) {
                    view.addListener(other);
                }
            }
            // Each row fills the dialog's width at the fixed height.
            layout.addView((View) view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview holds the latest colour because every slider tells it about each
                // change.
                listener.onColorChosen(previewView.getColor());
                dismiss();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    /**
     * The new colour on the right half and the original one on the left.
     */
    public static class ColorPreview extends View implements ColorChangeListener {
        public float[] color = {0, 0, 1, 1};
        public float[] origColor = {0, 0, 1, 1};
        public Paint paint = new Paint();

        public ColorPreview(Context context) {
            super(context);
        }

        public int getColor() {
            // Alpha is scaled from 0..1 to 0..255 by rounding, and HSVToColor reads hue,
            // saturation and value from the first three entries; the starting {0, 0, 1, 1} gives
            // opaque white, 0xFFFFFFFF.
            return Color.HSVToColor(Math.round(color[3] * 255), color);
        }

        /** The preview changes no colour itself, so it has no one to tell. */
        @Override
        public void addListener(ColorChangeListener listener) {
        }

        @Override
        public void setColor(float[] hsva) {
            // Copies exactly four entries, so the caller's array must hold at least four, and
            // later changes to that array do not reach the preview.
            System.arraycopy(hsva, 0, color, 0, color.length);
            invalidate();
        }

        /**
         * Copies into origColor the same way and redraws so the left half updates.
         */
        public void setOrigColor(float[] hsva) {
            System.arraycopy(hsva, 0, origColor, 0, origColor.length);
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The left half shows the original colour and the right half the current one, both at
            // full height.
            paint.setColor(Color.HSVToColor(Math.round(origColor[3] * 255), origColor));
            canvas.drawRect(0, 0, getWidth() / 2f, getHeight(), paint);
            paint.setColor(getColor());
            canvas.drawRect(getWidth() / 2f, 0, getWidth(), getHeight(), paint);
        }
    }
}
