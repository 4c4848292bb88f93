/*
 * Stores hashtag stickers through AppSettings and draws their label bitmaps. Each HashTag holds an
 * id, text, style and eye-anchor position, and checkValid fills missing fields before a sticker is
 * built. initDefaults saves three starter tags, and createTagBitmap renders a tag's text as a
 * rounded label whose colours depend on whether the style is even or odd.
 */
package com.belrorix.filter.reflection.server.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.belrorix.filter.gesture.dynamic.messages.AppSettings;

import java.util.ArrayList;

/**
 * Hashtag masks: the stored tags (AppSettings "app_pref_hashtag_list") and their text bitmaps.
 */
public class HashTagManager {
    /** Width in px that the tag positions are normalised to. */
    public static int BASE_WIDTH = 256;
    /** Tag ids start here so they never clash with the mask ids (MaskMenuController). */
    public static final int FIRST_ID = 10000;

    public enum Position {NONE, LEFT, RIGHT, UP, DOWN}

    /** Eye anchors of a tag, relative to its bitmap. */
    public static class TagPosition {
        public float mLeftEyeX;
        public float mRightEyeX;
        public float mEyeY;

        public TagPosition() {
        }

        public TagPosition(float leftEyeX, float rightEyeX, float eyeY) {
            mLeftEyeX = leftEyeX;
            mRightEyeX = rightEyeX;
            mEyeY = eyeY;
        }
    }

    public static class HashTag {
        public int mId;
        public String mText;
        public int mStyle;
        public TagPosition mPosition;

        public HashTag() {
        }

        public HashTag(int id, String text, int style, TagPosition position) {
            mId = id;
            mText = text;
            mStyle = style;
            mPosition = position;
        }

        /** Fills what a stored tag may lack so a sticker can be built from it. */
        public void checkValid() {
            if (mText == null) {
                // Empty text still yields a padded label from createTagBitmap.
                mText = "";
            }
            if (mPosition == null) {
                // Uses the same anchors as the default tags.
                mPosition = new TagPosition(0.4f, 0.6f, 1.5f);
            }
            if (mId < FIRST_ID) {
                // Moves a low id into the tag range, for example 2 becomes 10002; ids already at
                // 10000 or above stay as they are.
                mId += FIRST_ID;
            }
        }
    }

    /** Writes the default tag list. */
    public static void initDefaults(Context context) {
        ArrayList<HashTag> tags = new ArrayList<>();
        String[] texts = {"#selfie", "#happy", "#love"};
        for (int i = 0; i < texts.length; i++) {
            // Gives ids 10000 to 10002 and styles 0 to 2, so the second tag gets the odd-style
            // colours.
            tags.add(new HashTag(FIRST_ID + i, texts[i], i, new TagPosition(0.4f, 0.6f, 1.5f)));
        }
        AppSettings.saveHashTags(context, tags);
    }

    /**
     * Draws the text on a rounded label. width 0 gives the text's natural width, otherwise the
     * label is scaled to that width; padding is in px; thumb draws the small menu version.
     */
    public static Bitmap createTagBitmap(Context context, String text, int width, int style,
                                         Position position, int padding, boolean thumb) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 14 dp text for the thumb and 32 dp otherwise, converted to px.
        paint.setTextSize((thumb ? 14 : 32) * density);
        // Even styles use white text and odd styles black; the label background below switches on
        // the same parity.
        paint.setColor(style % 2 == 0 ? Color.WHITE : Color.BLACK);
        String label = text == null ? "" : text;
        int naturalWidth = (int) Math.ceil(paint.measureText(label)) + padding * 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        int naturalHeight = (int) Math.ceil(fm.descent - fm.ascent) + padding * 2;
        // The scale maps the natural size onto the requested width: a natural width of 200 and a
        // width of 100 give 0.5, which halves the height too.
        float scale = width > 0 ? (float) width / naturalWidth : 1f;
        // At least 1 px in each direction, since a bitmap cannot have a zero size.
        int w = Math.max(1, Math.round(naturalWidth * scale));
        int h = Math.max(1, Math.round(naturalHeight * scale));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawing below uses unscaled natural coordinates, and the canvas scale shrinks or
        // grows them to fit.
        canvas.scale(scale, scale);
        Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
        back.setColor(style % 2 == 0 ? 0x99000000 : 0xCCFFFFFF);
        // The corner radius equals the padding.
        canvas.drawRoundRect(new RectF(0, 0, naturalWidth, naturalHeight), padding, padding, back);
        // ascent is negative, so padding - ascent places the top of the text at the padding line.
        canvas.drawText(label, padding, padding - fm.ascent, paint);
        return bitmap;
    }
}
