/*
 * Drives PhotoViewFragment inside a FragmentActivity that records what the viewer hands back. The
 * host captures save requests and the fragment passed to switchFragment, which the tests treat as
 * the viewer ending itself. A provider registered under the media authority records deletions.
 * Each test starts from a committed, idle viewer with sourceUri set, then checks one flow: save
 * then delete, swipe back, a broken rotated JPEG, and opening the sticker editor.
 */
package app.filter.ui3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrorix.filter.gesture.dynamic.messages.StickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.PhotoViewListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewFragmentTest {
    static final Uri SAVED = Uri.parse("content://media/external/images/media/9");
    /**
     * Static because Robolectric, not the test, creates the provider instance; it is cleared
     * before each test.
     */
    static final List<Uri> deleted = new ArrayList<>();

    /** Stands in for the camera screen, which hosts the viewer after a capture. */
    public static class Host extends FragmentActivity implements PhotoViewListener {
        final List<Fragment> finished = new ArrayList<>();
        Uri saveSource;

        @Override
        public void switchFragment(Fragment fragment) {
            // Every fragment the viewer asks to switch to is kept in order, so the asserts can
            // check that the viewer passed itself exactly once.
            finished.add(fragment);
        }

        @Override
        public boolean handlePickedImage(Uri src, Uri dst, int rotation) {
            // Returning true reports the save as accepted.
            saveSource = src;
            return true;
        }
    }

    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        /**
         * Returns 1, meaning one row removed, and records the uri so the test can see which photo
         * was deleted.
         */
        @Override public int delete(Uri uri, String s, String[] a) { deleted.add(uri); return 1; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Host host;
    PhotoViewFragment viewer;

    @Before
    public void showViewer() {
        deleted.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        host = Robolectric.buildActivity(Host.class).setup().get();
        viewer = new PhotoViewFragment();
        // commitNow attaches the fragment synchronously, and idling the looper then runs anything
        // the fragment posted. sourceUri is set afterwards, so it is the uri the clicks below use.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer, "PhotoViewFragment").commitNow();
        ShadowLooper.idleMainLooper();
        viewer.sourceUri = Uri.parse("content://media/external/images/media/8");
    }

    @Test
    public void saveAsksTheHostThenDeleteRemovesTheSavedPhoto() {
        viewer.rootView.findViewById(R.id.imv_cam_save).performClick();
        // The save button forwards the current source uri as the source argument of
        // handlePickedImage.
        assertEquals(viewer.sourceUri, host.saveSource);

        // Giving an output uri switches the save button into a delete button labelled Delete.
        viewer.setOutputUri(SAVED);
        View delete = viewer.rootView.findViewById(R.id.btn_delete_or_save);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals("Delete", ((TextView) viewer.rootView.findViewById(R.id.txt_save_cam_delete)).getText().toString());

        delete.performClick();
        // Only the saved photo is deleted, not the source at .../8.
        assertEquals(List.of(SAVED), deleted);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(viewer), host.finished);
    }

    @Test
    public void aSidewaysSwipeGoesBack() {
        // Through the window, so the touches reach the viewer only if it takes the first one.
        View window = host.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The finger travels 280 px left, from x 300 to x 20, while drifting 10 px down, which
        // makes a clearly horizontal swipe.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 205, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 210, 0));

        assertEquals(List.of(viewer), host.finished);
    }

    @Test
    public void aTurnedPhotoThatCannotBeDecodedEndsTheViewer() throws Exception {
        // A JPEG's start and its EXIF block saying "turn 90 degrees", with no picture after them.
        File file = new File(host.getCacheDir(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // Bytes 0–1 are the JPEG start marker and bytes 2–3 the marker of the first segment. Bytes
        // 4–5 hold that segment's big-endian length, which counts the two length bytes, so 4 +
        // length is the index just past the segment. Example: a length of 0x005A (90) gives 94.
        int app1End = 4 + ((jpeg[4] & 0xFF) << 8 | (jpeg[5] & 0xFF));
        byte[] broken = Arrays.copyOf(jpeg, app1End + 2);
        // FF D9 is the JPEG end-of-image marker, so the file ends right after the EXIF segment
        // with no image data.
        broken[app1End] = (byte) 0xFF;
        broken[app1End + 1] = (byte) 0xD9;
        Files.write(file.toPath(), broken);
        // Running AsyncTask work inline lets the load finish before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        viewer.loadSource(Uri.fromFile(file));
        ShadowLooper.idleMainLooper();

        // The rotation is still read from EXIF even though decoding fails.
        assertEquals(90, viewer.sourceRotation);
        assertEquals("Cannot load image", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(viewer), host.finished);
    }

    @Test
    public void editorButtonOpensTheStickerEditorOnThePhoto() {
        viewer.rootView.findViewById(R.id.imv_cam_shutter_editor).performClick();

        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the source as the string extra "path", plus an "orientation" extra
        // whose value is not checked.
        assertEquals(viewer.sourceUri.toString(), editor.getStringExtra("path"));
        assertTrue(editor.hasExtra("orientation"));
    }
}
