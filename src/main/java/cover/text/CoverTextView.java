/*
 * A TextView that measures and paints its own multi-line text, with alignment, faked bold and
 * italic, underline, an optional stroke border and a drop shadow, all driven by public fields set
 * through the setters. onMeasure must run before onDraw: it sets textSize to a fifth of the text
 * size, keeps the widest line's bounds in textBounds and counts the lines. onDraw then uses those
 * values as padding and as the step between lines. Both paths measure each line with measureLine,
 * which applies styleString to a paint and takes the bounds of the glyph outline.
 */
package cover.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.photo.editor.features.covermaker.model.TextTemplate;

public class CoverTextView extends TextView implements Cloneable {

    public float widthShadow, blurShadow, rotate, lineSpacing;
    public float sizeStroke, textSize;
    public String align = "", styleString = "", colorPaint;
    public int colorStroke, colorShadow, alphaBackground, lineCount;
    public int opacityBorder = 255, opacityShadow = 255, opacityText = 255, blurShadowValues;
    public TextTemplate defaultTextTemplate;
    public Bitmap backgroundBitmap;
    public long idTextTemplate;
    public RectF textBounds;

    public boolean hasShadow, autoSize, hasBorder, hasUnderline;


    public CoverTextView(Context context) {
        super(context);
    }


    @Override
    public void onDraw(@NonNull Canvas canvas) {

        String text = getText().toString();


        Matrix matrix = new Matrix();
        // Moves the widest line's top-left corner to the origin plus textSize/2 padding, matching
        // the textSize added to the measured size. For example, a text size of 50 gives a textSize
        // of 10, so bounds at left -2, top -40 are shifted by (7, 45).
        matrix.postTranslate(-textBounds.left + (textSize / 2), -textBounds.top + (textSize / 2));
        canvas.setMatrix(matrix);

        String[] lines = text.split("\n");

        // One paint copy serves every line, so the style, colour, alpha and shadow are set again
        // on each pass.
        Paint paint = new Paint(getPaint());
        for (int i = 0; i < lines.length; i++) {
            RectF lineBounds = measureLine(paint, lines[i]);

            // Any align value containing "c" or "r" takes this branch: "c" centres the line in
            // the widest one, otherwise it is aligned right.
            float offset = 0;
            if (align.contains("c") || align.contains("r")) {
                float diff = textBounds.width() - lineBounds.width();
                offset = align.contains("c") ? diff / 2 : diff;
            }
            // Subtracting lineBounds.left puts the glyphs' left edge on textBounds.left before the
            // alignment offset is added.
            float x = textBounds.left + offset - lineBounds.left;
            float y = i * (textBounds.height() + lineSpacing);

            paint.setUnderlineText(hasUnderline);
            if (hasShadow) {
                // The blur is held at 1 or more, and the shadow is offset by widthShadow on both
                // axes. Its colour keeps the RGB of colorShadow and takes opacityShadow as the
                // alpha byte, so 128 and 0xFF0000 give 0x80FF0000.
                paint.setShadowLayer(Math.max(1f, blurShadow), widthShadow, widthShadow,
                        (opacityShadow << 24) | (colorShadow & 0xFFFFFF));
            }
            // The stroke is drawn first so the fill sits on top of it. Clearing the shadow
            // afterwards stops the fill from casting a second shadow.
            if (hasBorder && sizeStroke > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(sizeStroke);
                paint.setColor(colorStroke);
                paint.setAlpha(opacityBorder);
                canvas.drawText(lines[i], x, y, paint);
                paint.clearShadowLayer();
            }
            paint.setStyle(Paint.Style.FILL);
            // setColor also replaces the alpha, so opacityText has to be applied after it, in the
            // same way as colorStroke and opacityBorder.
            paint.setColor(getCurrentTextColor());
            paint.setAlpha(opacityText);
            canvas.drawText(lines[i], x, y, paint);
            paint.clearShadowLayer();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String text = getText().toString();

        // Here textSize is padding, a fifth of the view's text size.
        textSize = getSize() / 5;

        lineCount = 0;
        textBounds = new RectF();

        for (String line : text.split("\n")) {
            lineCount++;

            RectF lineBounds = measureLine(null, line);
            // Only the widest line is kept, and its height stands in for the height of every line.
            if (lineBounds.width() > textBounds.width())
                textBounds = lineBounds;

        }
        // The parent's measure specs are ignored. For example, 3 lines of height 40 with spacing 8
        // and padding 10 give a height of 120 + 16 + 10 = 146.
        setMeasuredDimension((int) (textBounds.width() + textSize), (int) (textBounds.height() * lineCount + (lineSpacing * (lineCount - 1)) + textSize));
    }

    public void setColor(int color) {
        setTextColor(color);
        requestLayout();
        invalidate();
    }

    public void setFont(Typeface textTypeface) {
        setTypeface(textTypeface);
    }

    /**
     * Returns the glyph outline bounds around a baseline origin at (0,0), so left and top are
     * usually negative. A paint that is passed in is changed in place, and onDraw relies on this
     * to style its drawing paint.
     */
    public final RectF measureLine(Paint paint, String str) {
        RectF lineBound = new RectF();
        Path path = new Path();

        if (paint == null)
            paint = new Paint(getPaint());

        paint.setAntiAlias(true);
        paint.setTextSize(getTextSize());
        // "b" and "i" in styleString make the text bold and italic.
        paint.setFakeBoldText(styleString.contains("b"));
        paint.setTextSkewX(styleString.contains("i") ? -0.25f : 0f);

        paint.getTextPath(str, 0, str.length(), 0, 0, path);
        path.computeBounds(lineBound, true);

        return lineBound;
    }

    /**
     * Removes only the first occurrence of the character, and nothing when it is absent.
     */
    public final void removeChar(char c) {
        int charIndex = -1;
        for (int i = 0; i < styleString.length(); i++) {
            if (c == styleString.charAt(i)) {
                charIndex = i;
                break;
            }
        }

        if (charIndex != -1) {
            StringBuilder str = new StringBuilder(styleString);
            str.deleteCharAt(charIndex);
            styleString = str.toString();
        }
    }

    /**
     * Maps a progress of 0–100 linearly onto min..max without clamping, so progress 40 between 0
     * and 50 gives 20.
     */
    public float interpolate(int progress, float min, float max) {
        return (max - min) * progress / 100.0F + min;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public String getAlign() {
        return align;
    }

    public int getAlphaBackground() {
        return alphaBackground;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public float getBlurShadow() {
        return blurShadow;
    }

    public int getBlurShadowValues() {
        return blurShadowValues;
    }

    public String getColorPaint() {
        return colorPaint;
    }

    public int getColorShadow() {
        return colorShadow;
    }

    public int getColorStroke() {
        return colorStroke;
    }

    public TextTemplate getDefaultTextTemplate() {
        return defaultTextTemplate;
    }

    public long getIdTextTemplate() {
        return idTextTemplate;
    }

    public float getLine() {
        return lineSpacing;
    }


    public float getOpacityBorder() {
        return opacityBorder;
    }

    public float getOpacityShadow() {
        return opacityShadow;
    }

    public int getOpacityStroke() {
        return opacityBorder;
    }

    public int getOpacityText() {
        return opacityText;
    }

    public float getRotate() {
        return rotate;
    }


    public float getSize() {
        return getTextSize();
    }

    public float getSizeStroke() {
        return sizeStroke;
    }

    @RequiresApi
    public float getSpace() {
        return getLetterSpacing();
    }

    public String getStyleString() {
        return styleString;
    }


    public float getWidthShadow() {
        return widthShadow;
    }

    public void setAlign(String str) {
        align = str;
        invalidate();
    }

    public void setAlphaBackground(int alphaBackground) {
        this.alphaBackground = alphaBackground;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
    }

    /**
     * One 0–100 value sets both the shadow offset, up to half the text size, and the blur, up to
     * 50. For example, 20 at text size 40 gives an offset of 4 and a blur of 10. No redraw is
     * requested.
     */
    public void setBlurShadow(int v) {

        blurShadowValues = v;
        widthShadow = interpolate(v, 0, getSize() / 2);
        blurShadow = interpolate(v, 0, 50);
    }

    /**
     * Each check appends one "b" and each uncheck removes one, so bold stays on while any "b"
     * remains.
     */
    public void setBold(boolean checked) {

        if (checked)
            styleString += "b";
        else
            removeChar('b');
    }

    public void setBorderColor(int color) {
        setColorStroke(color);
    }

    public void setColorShadow(int color) {
        colorShadow = color;
        invalidate();
    }


    public void setColorString(String paint) {
        colorPaint = paint;
    }

    public void setColorStroke(int color) {
        colorStroke = color;
    }

    public void setDefaultTextTemplate(TextTemplate textTemplate) {
        defaultTextTemplate = textTemplate;
    }

    public void setIdDefault(long id) {
        idTextTemplate = id;
    }

    public void setItalic(boolean checked) {

        if (checked) styleString += "i";
        else removeChar('i');
    }

    public void setLine(float line) {
        lineSpacing = line;
        requestLayout();
        invalidate();
    }


    /**
     * Stored with no 0–100 mapping and used directly as the stroke alpha.
     */
    public void setOpacityBorder(float progressValues) {
        opacityBorder = (int) (progressValues);
    }

    public void setOpacityShadow(int progressValues) {
        // Maps 0–100 onto 0–255, so 50 gives 127.
        opacityShadow = (int) interpolate(progressValues, 0, 255);

        invalidate();
    }

    public void setOpacityText(int progressValues) {
        opacityText = progressValues;
        invalidate();
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }


    public void setSizeStroke(float sizeStroke) {
        this.sizeStroke = sizeStroke;
    }

    public void setSizeStrokeNoRange(int sizeStroke) {
        this.sizeStroke = sizeStroke;
    }

    /**
     * A layout is requested because letter spacing reaches measureLine through the copied paint.
     */
    public void setSpacing(float v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setLetterSpacing(v);
        requestLayout();
        invalidate();
    }

    public void setWidthShadow(float v) {
        this.widthShadow = v;
    }




}
