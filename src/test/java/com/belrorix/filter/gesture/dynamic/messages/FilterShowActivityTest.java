/*
 * Runs the photo editor activity end to end with native graphics on a fixed 360 × 640 dp mdpi
 * screen, so pixel reads come from real drawing. Before each test a 60 × 40 grey PNG is written to
 * a temporary folder, and its file uri becomes the intent data; a test may write a two-grey
 * picture instead. start launches the editor with an action and pumps rendering; render alternates
 * the main looper with the render controller's thread looper, because a render crosses to that
 * thread and posts its result back. Most checks read the Utils.ImageState singleton's layer list
 * and preferred bitmap, and save clicks Save and decodes the file the activity returned.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belrorix.filter.decorator.di.support.ImageGrad;
import com.belrorix.filter.reflection.server.ImageVignette;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.filter.ui.ColorPickerDialog;
import common.Representation;
import filter.effects.ContrastFilter;
import gradient.GradientFilter;
import representation.BaseSticker;
import representations.BorderRepresentation;
import sweet.selfie.filters.snap.R;
import ui.colorpicker.ColorAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FilterShowActivityTest {
    /**
     * Files made here are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Uri imageUri;

    /** A 60x40 picture: grey at 100 everywhere. */
    @Before
    public void writeImage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Every pixel is rgb(100, 100, 100), the grey the tests compare against.
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        imageUri = write(bitmap);
    }

    private Uri write(Bitmap bitmap) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored and the grey values read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A 160x120 picture of two greys: one left and one right, or one on top and one below. */
    private static Bitmap twoGreys(int first, int second, boolean sideBySide) {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(first, first, first));
        Canvas canvas = new Canvas(bitmap);
        // The clip is the right half (x 80..160) when sideBySide, else the bottom half (y
        // 60..120); e.g. twoGreys(40, 220, false) is dark on top and light below.
        canvas.clipRect(sideBySide ? 80 : 0, sideBySide ? 0 : 60, 160, 120);
        // drawColor fills only the clipped area, leaving the first grey elsewhere.
        canvas.drawColor(Color.rgb(second, second, second));
        return bitmap;
    }

    /** Saves, and reads back the picture the editor returned. */
    private Bitmap save(FilterShowActivity activity) throws Exception {
        activity.findViewById(R.id.filtershowSave).performClick();
        render(activity);
        // The save must end with RESULT_OK and a uri other than the input, so the original file is
        // not overwritten.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri saved = shadowOf(activity).getResultIntent().getData();
        assertNotEquals(imageUri, saved);
        // The result is a file uri, so its path is opened directly.
        try (FileInputStream in = new FileInputStream(saved.getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private FilterShowActivity start(String action) {
        Intent intent = new Intent(action).setDataAndType(imageUri, "image/*").putExtra("launch-fullscreen", false);
        FilterShowActivity activity = Robolectric.buildActivity(FilterShowActivity.class, intent).setup().get();
        render(activity);
        return activity;
    }

    /** Lets the render thread and then the main thread handle what is queued. */
    private static void render(FilterShowActivity activity) {
        // Three rounds give a render request, its result and any follow-up render each a pass; the
        // 400 ms idle also runs delayed main-looper tasks.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
            shadowOf(activity.renderController.thread.getLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    private static FilterCategoryView cell(FilterShowActivity activity, Class<?> type) {
        // Cells are matched by the class of their item's representation, not by position.
        for (int i = 0; i < activity.categoryTrack.getChildCount(); i++) {
            FilterCategoryView view = (FilterCategoryView) activity.categoryTrack.getChildAt(i);
            if (type.isInstance(view.item.representation)) {
                return view;
            }
        }
        // Thrown when no cell has that type, so the test fails with the type named.
        throw new AssertionError("no cell for " + type);
    }

    @Test
    public void opensOnThePictureWithTheStripOfFilters() {
        FilterShowActivity activity = start(Intent.ACTION_EDIT);
        Utils.ImageState state = Utils.ImageState.getInstance();
        assertEquals(60, state.getBitmap().getWidth());
        assertEquals(40, state.imageBounds.height());
        assertEquals(imageUri, state.getLayerList().getSource());
        // The strip shows one view per adapter entry, five in all.
        assertEquals(5, activity.categoryTrack.getChildCount());
        assertEquals(activity.categoryAdapter.getCount(), activity.categoryTrack.getChildCount());
        assertTrue(cell(activity, BaseSticker.class).item.representation.filterClass == ContrastFilter.class);
        cell(activity, GradientFilter.class);
        cell(activity, BorderRepresentation.class);
        assertSame(activity, activity.imageShow.getActivity());
    }

    @Test
    public void theStripIsCentredOnlyWhileItFitsAndACellWithoutItsItemStillDraws() {
        FilterShowActivity activity = start(Intent.ACTION_EDIT);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.categoryTrack.getLayoutParams();
        // While the cells fit the screen the strip is centred.
        assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);

        for (int i = 0; i < 20; i++) {
            // Twenty more copies of the first item make the strip wider than the screen, so it
            // must stop being centred.
            activity.categoryAdapter.add(activity.categoryAdapter.getItem(0));
        }
        render(activity);
        assertNotEquals(Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) activity.categoryTrack.getLayoutParams()).gravity);

        FilterCategoryView empty = (FilterCategoryView) activity.categoryAdapter.getView(1, null, activity.categoryTrack);
        // With its item cleared, the cell must still lay out and draw without throwing; the test
        // has no assert after this.
        empty.item = null;
        empty.layout(0, 0, 90, 90);
        empty.draw(new Canvas(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theEditorFindsItsImageShowPastAnEmptyGroupAndRefreshesWithNoCurrentEffect() {
        FilterShowActivity activity = start(Intent.ACTION_EDIT);
        cell(activity, BaseSticker.class).performClick();
        FilterControls editor = activity.currentEditor;
        FrameLayout outer = new FrameLayout(activity);
        outer.addView(new FrameLayout(activity));
        FrameLayout second = new FrameLayout(activity);
        second.addView(new ImageShow(activity, null));
        outer.addView(second);
        // The search skips the empty first frame and returns the ImageShow nested in the second.
        assertSame(second.getChildAt(0), editor.findImageShow(outer));

        int effects = Utils.ImageState.getInstance().getLayerList().effects.size();
        Utils.ImageState.getInstance().currentEffect = null;
        editor.cachedItem = null;
        // With no current effect and no cached item, refresh must not add or drop effects in the
        // layer list.
        editor.refresh();
        assertEquals(effects, Utils.ImageState.getInstance().getLayerList().effects.size());
    }

    @Test
    public void choosingACellOpensItsEditorAndMarksIt() {
        FilterShowActivity activity = start(Intent.ACTION_EDIT);
        FilterCategoryView grad = cell(activity, GradientFilter.class);
        grad.performClick();
        assertTrue(activity.currentEditor instanceof GradEditor);
        assertTrue(activity.editorContainer.getChildAt(0).findViewById(R.id.gradEditor) instanceof ImageGrad);
        // The selected position equals the tapped cell's tag.
        assertEquals(grad.getTag(), activity.categoryAdapter.selectedPosition);
        assertTrue(Utils.ImageState.getInstance().currentEffect instanceof GradientFilter);

        cell(activity, BaseSticker.class).performClick();
        assertTrue(activity.currentEditor instanceof FilterNameEditor);
        // The contrast cell swaps the grad editor for the name editor with a single primary seek
        // bar.
        assertNotNull(activity.editorContainer.findViewById(R.id.primarySeekBar));
    }

    @Test
    public void aGradBarChangeAltersTheRenderedPicture() {
        FilterShowActivity activity = start(Intent.ACTION_EDIT);
        cell(activity, GradientFilter.class).performClick();
        render(activity);
        Bitmap before = Utils.ImageState.getInstance().getPreferredBitmap();
        // Before any change the top row still has the original grey.
        assertEquals(Color.rgb(100, 100, 100), before.getPixel(30, 0));

        SeekBar brightness = activity.controlPanel.findViewById(R.id.gradBrightnessSeekBar);
        // Progress 150 is stored as 50 in the first slot, an offset of 100.
        brightness.setProgress(150);
        render(activity);

        GradientFilter stored = (GradientFilter) Utils.ImageState.getInstance().getLayerList().effects.get(0);
        assertEquals(50, stored.valueAt(0));
        Bitmap after = Utils.ImageState.getInstance().getPreferredBitmap();
        assertTrue(Color.red(after.getPixel(30, 0)) > 200);
        // The top row brightens past 200 while the bottom row keeps the original grey.
        assertEquals(Color.rgb(100, 100, 100), after.getPixel(30, 39));
    }

    @Test
    public void vignetteHandlesFollowTheFinger() {
        FilterShowActivity activity = start(Intent.ACTION_EDIT);
        cell(activity, Representation.class).performClick();
        render(activity);
        ImageVignette view = (ImageVignette) activity.currentEditor.imageShow;
        // The view is drawn once into a bitmap of its own size before the handle positions are
        // read.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        ControlPoints points = view.controlPoints;
        float cx = points.centerX, cy = points.centerY;

        // Handle 2 sits on the ellipse at 45 degrees; dragging it out keeps it under the finger.
        drag(view, points.xPoints[2], points.yPoints[2], 12, 12);
        // On the ellipse at 45° a handle's offsets from the centre are radiusX·sin45 and
        // radiusY·sin45, so their sum is (radiusX + radiusY)·sin45.
        float handleDistance = (points.radiusX + points.radiusY) * (float) Math.sin(Math.PI / 4);
        // The finger ends 12 px further out on each axis, so its offset sum is the handle's old
        // sum plus 24; the new radii must match it within 1 px.
        float fingerDistance = (points.xPoints[2] + 12 - cx) + (points.yPoints[2] + 12 - cy);
        assertEquals(fingerDistance, handleDistance, 1.0f);

        // The centre handle moves the ellipse; the layer list keeps it as fractions of the picture.
        drag(view, cx, cy, 30, 0);
        Representation stored = (Representation) Utils.ImageState.getInstance().getLayerList().effects.get(0);
        assertEquals(view.controlPoints.centerX, cx + 30, 1.0f);
        // Moving the centre 30 px right stores a horizontal fraction above 0.55, while the
        // vertical fraction stays at 0.5.
        assertTrue(stored.centerX > 0.55f);
        assertEquals(0.5f, stored.centerY, 0.01f);
    }

    private static void drag(ImageVignette view, float x, float y, float dx, float dy) {
        // Down, move and up are 10 ms apart, with all moves at the same offset.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-mdpi")
    public void onANarrowScreenTheGradMenuChoosesWhatTheOneBarEdits() {
        FilterShowActivity activity = start(Intent.ACTION_EDIT);
        cell(activity, GradientFilter.class).performClick();
        GradEditor editor = (GradEditor) activity.currentEditor;
        // On this narrow screen the grad controls have no separate brightness bar.
        assertEquals(null, activity.controlPanel.findViewById(R.id.gradBrightnessSeekBar));

        // The apply button opens the grad popup menu instead of applying, and the activity keeps
        // it as the active menu.
        activity.applyButton.performClick();
        assertSame(editor.popupMenu, activity.activePopupMenu);
        shadowOf(editor.popupMenu).getOnMenuItemClickListener()
                .onMenuItemClick(editor.popupMenu.getMenu().findItem(R.id.editor_grad_contrast));
        // After choosing contrast, progress 160 is stored as 60 in slot 2, while the brightness
        // slot 0 stays 0.
        editor.seekBar.setProgress(160);
        render(activity);

        GradientFilter stored = (GradientFilter) Utils.ImageState.getInstance().getLayerList().effects.get(0);
        assertEquals(60, stored.valueAt(2));
        assertEquals(0, stored.valueAt(0));
        // Dismissing the popup clears the activity's active menu.
        activity.onDismiss(editor.popupMenu);
        assertEquals(null, activity.activePopupMenu);
    }

    @Test
    public void tinyPlanetSaveWrapsThePictureRoundItsCentreAtTheEditedZoom() throws Exception {
        // The source picture is dark (40) on top and light (220) below.
        imageUri = write(twoGreys(40, 220, false));
        FilterShowActivity activity = start(FilterShowActivity.TINY_PLANET_ACTION);
        TinyPlanetEditor editor = (TinyPlanetEditor) activity.currentEditor;
        // As a pinch leaves it: the planet's edge at a quarter of the height from the centre.
        editor.tinyPlanet.representation.setZoom(50);
        editor.showCurrent();

        Bitmap planet = save(activity);
        // The centre shows the picture's bottom (light), the planet's rim and beyond its top (dark).
        assertTrue(Color.red(planet.getPixel(80, 50)) > 180);
        assertTrue(Color.red(planet.getPixel(80, 85)) < 80);
        assertTrue(Color.red(planet.getPixel(2, 117)) < 80);
        assertTrue(Color.red(planet.getPixel(157, 2)) < 80);
    }

    @Test
    public void theContrastSliderReachesThePreviewAndTheSavedPicture() throws Exception {
        imageUri = write(twoGreys(60, 180, true));
        FilterShowActivity activity = start(Intent.ACTION_EDIT);
        cell(activity, BaseSticker.class).performClick();
        // The contrast cell puts the primary seek bar in the editor container.
        SeekBar bar = activity.editorContainer.findViewById(R.id.primarySeekBar);
        // Progress 150 is stored as contrast value 50.
        bar.setProgress(150);
        render(activity);

        assertEquals(50, ((BaseSticker) Utils.ImageState.getInstance().getLayerList().effects.get(0)).value);
        Bitmap preview = Utils.ImageState.getInstance().getPreferredBitmap();
        // The dark left half goes below 40 and the light right half rises above 195 in the
        // preview.
        assertTrue(Color.red(preview.getPixel(20, 60)) < 40);
        assertTrue(Color.red(preview.getPixel(140, 60)) > 195);
        Bitmap saved = save(activity);
        // The saved file shows the same values, so preview and save apply the same effect.
        assertTrue(Color.red(saved.getPixel(20, 60)) < 40);
        assertTrue(Color.red(saved.getPixel(140, 60)) > 195);
    }

    @Test
    public void aSwatchTapRecoloursTheBorderAndMovesTheMark() {
        FilterShowActivity activity = start(Intent.ACTION_EDIT);
        cell(activity, BorderRepresentation.class).performClick();
        RecyclerView swatches = activity.controlPanel.findViewById(R.id.rcv_draw_color);
        // Unspecified measure specs and a 400 × 60 layout make the swatch cells exist so child 2
        // can be tapped.
        swatches.measure(0, 0);
        swatches.layout(0, 0, 400, 60);
        swatches.getChildAt(2).findViewById(R.id.draw_color_button).performClick();
        ShadowLooper.idleMainLooper();

        BorderRepresentation stored = (BorderRepresentation) Utils.ImageState.getInstance().getLayerList().effects.get(0);
        // Tapping swatch 2 sets the border colour to COLORS[2] and moves the selection mark from
        // swatch 0 to swatch 2.
        assertEquals(BorderRepresentation.COLORS[2], stored.borderColor.color);
        assertEquals(2, ((ColorAdapter) swatches.getAdapter()).selectedIdx);
        assertEquals(View.VISIBLE, swatches.getChildAt(2).findViewById(R.id.draw_color_button_selected).getVisibility());
        assertEquals(View.INVISIBLE, swatches.getChildAt(0).findViewById(R.id.draw_color_button_selected).getVisibility());

        // The picker opens on the selected colour; OK puts the new colour on the border.
        activity.controlPanel.findViewById(R.id.draw_color_popupbutton).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the currently selected border colour.
        assertEquals(BorderRepresentation.COLORS[2], picker.previewView.getColor());
        picker.previewView.setColor(new float[]{120, 1, 1, 1});
        ((ViewGroup) picker.hueView.getParent()).getChildAt(4).performClick();
        stored = (BorderRepresentation) Utils.ImageState.getInstance().getLayerList().effects.get(0);
        assertEquals(Color.GREEN, stored.borderColor.color);
    }

    @Test
    public void applyAndSaveReturnsANewPicture() throws Exception {
        FilterShowActivity activity = start(Intent.ACTION_EDIT);
        cell(activity, BorderRepresentation.class).performClick();
        // Applying the border closes its editor, so currentEditor becomes null.
        activity.applyButton.performClick();
        assertEquals(null, activity.currentEditor);
        Bitmap written = save(activity);
        // The saved picture keeps the source width of 60.
        assertEquals(60, written.getWidth());
        // The left edge shows the border in a near-white colour, while the middle stays within 8
        // of the original grey 100.
        assertTrue(Color.red(written.getPixel(0, 20)) > 240);
        assertTrue(Math.abs(Color.red(written.getPixel(30, 20)) - 100) < 8);
        // Saving also finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
