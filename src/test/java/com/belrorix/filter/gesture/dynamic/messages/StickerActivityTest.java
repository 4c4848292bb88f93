/*
 * Robolectric tests for the sticker editor screen, run with native graphics so bitmaps really
 * decode, encode and hold pixels. Before each test a 60x40 solid blue PNG is written to the app's
 * cache directory and its file URI is kept. Every test then starts the activity through start(),
 * which passes that URI and an orientation as intent extras and drains the main looper. The tests
 * then reach into the activity's fields (stickerView, picker, sbBlur, llOptionBlur) to check
 * rotation, the sticker picker, the blur control, saving and the failure paths.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrorix.filter.reflection.server.activity.SaveActivity;

import app.filter.panels.StickerFrameFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityTest {
    /**
     * File URI of the test photo, set anew before every test by makeImage.
     */
    private Uri imageUri;

    @Before
    public void makeImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The sides are unequal on purpose (60 wide, 40 high), so the rotation test can tell a
        // turned image from an unturned one.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality hint, so the decoded photo has exactly these
            // pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imageUri = Uri.fromFile(file);
    }

    private StickerActivity start(String path, int orientation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("orientation", orientation);
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        // setup() runs create, start, resume and the first layout; idling the main looper then
        // runs anything the activity posted while starting, so the assertions see a settled
        // screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void opensOnTheRotatedImageWithTheBuiltInPage() {
        StickerActivity activity = start(imageUri.toString(), 90);

        // A 90-degree orientation swaps the sides: the 60x40 file becomes a photo 40 wide and 60
        // high.
        assertEquals(40, activity.stickerView.photo.getWidth());
        assertEquals(60, activity.stickerView.photo.getHeight());
        // No asset tab exists, so the picker holds the built-in page alone.
        assertEquals(1, activity.picker.pagerAdapter.getCount());
        assertEquals("Selfie", activity.picker.pagerAdapter.getPageTitle(0));
    }

    @Test
    public void pickingABuiltInStickerPutsItOnThePhoto() {
        StickerActivity activity = start(imageUri.toString(), 0);
        // The grid of the built-in page; its first child is the cell of the first built-in
        // sticker.
        RecyclerView grid = activity.findViewById(R.id.rcv_fragment_sticker_frame_pager);

        grid.getChildAt(0).findViewById(R.id.imv_item_sticker_frame).performClick();

        assertEquals(1, activity.stickerView.stickers.size());
        Bitmap sticker = activity.stickerView.stickers.get(0).bitmap;
        // The first built-in is a 3x3 sprite sheet: one cell of it is placed.
        Bitmap sheet = BitmapFactory.decodeResource(activity.getResources(), R.drawable.vswfqemask_animal_rabbit_03);
        // The placed sticker is one cell, a third of the sheet's width: a 300-px-wide sheet would
        // give a 100-px sticker.
        assertEquals(sheet.getWidth() / 3, sticker.getWidth());
    }

    @Test
    public void aPageOpenedOnAChosenStickerPutsItOnThePhoto() {
        StickerActivity activity = start(imageUri.toString(), 0);
        // These arguments mark the page as a sprite page and pre-select item 0, so attaching the
        // page alone is expected to place that sticker.
        Bundle args = new Bundle();
        args.putBoolean("sticker_sprite", true);
        args.putInt("click_item", 0);
        StickerFrameFragment page = new StickerFrameFragment();
        page.setArguments(args);

        // commitNow attaches the page synchronously, so the sticker is already on the photo when
        // the assertion runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals(1, activity.stickerView.stickers.size());
    }

    @Test
    public void blurBarSetsTheBlurAndTheBlurButtonShowsItClamped() {
        StickerActivity activity = start(imageUri.toString(), 0);

        // Calls the listener directly, as a user drag would (fromUser true); bar value 60 is
        // expected to give a blur of 15, a quarter of the bar value.
        shadowOf(activity.sbBlur).getOnSeekBarChangeListener().onProgressChanged(activity.sbBlur, 60, true);
        assertEquals(15, activity.stickerView.getBlurSticker());

        // At four bar steps per blur unit, a blur of 40 would be 160 on the bar; opening the blur
        // option must show it clamped to the bar's maximum of 100.
        activity.stickerView.setBlurSticker(40);
        activity.findViewById(R.id.btn_sticker_blur).performClick();
        assertEquals(View.VISIBLE, activity.llOptionBlur.getVisibility());
        assertEquals(100, activity.sbBlur.getProgress());
    }

    @Test
    public void doneSavesThePhotoAndOpensTheSaveScreen() throws Exception {
        StickerActivity activity = start(imageUri.toString(), 0);
        // Puts a sticker on the photo, so the saved image is rendered with a sticker on it.
        activity.stickerView.addSticker(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        activity.findViewById(R.id.btn_sticker_done).performClick();

        // Done is expected to start the save screen for a result with request code 1609 and pass
        // the written file's URI as the param_uri string extra.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1609, started.requestCode);
        assertEquals(SaveActivity.class.getName(), started.intent.getComponent().getClassName());
        Uri saved = Uri.parse(started.intent.getStringExtra("param_uri"));
        byte[] bytes = Files.readAllBytes(new File(saved.getPath()).toPath());
        Bitmap written = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertNotNull(written);
        // The output keeps the source width of 60, so it is rendered at the photo's own size.
        assertEquals(60, written.getWidth());
    }

    @Test
    public void aPhotoThatWasNotSavedIsToldAndBackCloses() {
        StickerActivity activity = start(imageUri.toString(), 0);

        // A null result is the failed-save case; the listener must tell the user with a toast.
        new StickerActivity.SaveListener(activity).onSaved(null);
        assertEquals("Cannot save this photo!", ShadowToast.getTextOfLatestToast());

        // Back must finish the editor even after a failed save.
        activity.findViewById(R.id.btn_sticker_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnreadableImageClosesTheEditor() {
        // A file URI that cannot be opened: the editor must finish itself rather than stay open
        // without a photo.
        StickerActivity activity = start(Uri.fromFile(new File("/nonexistent.png")).toString(), 0);

        assertTrue(activity.isFinishing());
    }
}
