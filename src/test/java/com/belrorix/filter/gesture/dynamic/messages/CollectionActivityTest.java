/*
 * Checks the gallery screen against a fake MediaStore whose rows each test chooses.
 * FakeMediaProvider answers every query with the static rows table under the requested projection,
 * ignoring uri, selection and sort, and accepts no writes. Each test assigns rows before start,
 * which builds the activity and idles the main looper so the loaded album, grid and empty state
 * can be inspected. The tests cover the camera folder's photos and the save screen launch, the
 * album list, and the screen shown when the camera folder has no photos.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrorix.filter.reflection.server.activity.SaveActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    /** MediaStore rows (id, folder) served by the fake "media" provider. */
    static Object[][] rows = {};

    public static class FakeMediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor needs each row to have as many values as the projection has columns, so
            // queries must ask for two columns matching (id, folder).
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void providers() {
        // Picasso's provider is registered so the image loader has a context when the grid binds
        // its cells.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The fake provider is registered under the "media" authority, the one in the content uris
        // the activity builds.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
    }

    private CollectionActivity start() {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Idling lets the posted album load and fragment work finish before the views are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsTheCameraFolderAndOpensAPhotoInTheSaveScreen() {
        // Two photos are in the "CameraSelfieStudio" folder and one elsewhere, so the grid should
        // show only the two.
        rows = new Object[][] {{7L, "Download"}, {42L, "CameraSelfieStudio"}, {43L, "CameraSelfieStudio"}};
        CollectionActivity activity = start();
        GalleryFragment gallery = (GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag("GalleryFragmentTag");
        GridView grid = activity.findViewById(R.id.gridView);

        // The gallery fragment sits inside the collection list container.
        assertEquals(R.id.fml_collection_list, ((View) gallery.getView().getParent()).getId());
        assertEquals("CameraSelfieStudio", ((TextView) activity.findViewById(R.id.textSpinnerGroup)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());

        // The first grid cell is photo id 42, and the save screen receives its content uri built
        // from that id.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("content://media/external/images/media/42", started.getStringExtra("param_uri"));
    }

    @Test
    public void albumListListsTheAlbumsAndARowShowsItsPhotos() {
        rows = new Object[][] {{7L, "Download"}, {42L, "CameraSelfieStudio"}, {43L, "CameraSelfieStudio"}};
        CollectionActivity activity = start();
        RecyclerView albums = activity.findViewById(R.id.recyclerGroupAlbum);

        activity.findViewById(R.id.spinnerGroup).performClick();
        assertEquals(View.VISIBLE, albums.getVisibility());
        // Download, CameraSelfieStudio and all photos.
        assertEquals(3, albums.getAdapter().getItemCount());
        // A fixed measure and layout make the album rows exist so a row can be tapped.
        albums.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 360, 640);
        // Row 2 is the all-photos entry, so the grid then shows all three rows and the album list
        // closes.
        albums.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(3, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals(View.GONE, albums.getVisibility());
    }

    @Test
    public void emptyStateWithoutTheCameraFolderAndBackCloses() {
        // Only a Download photo exists, so the camera folder is empty and the empty view replaces
        // the grid.
        rows = new Object[][] {{7L, "Download"}};
        CollectionActivity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_gallery_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView).getVisibility());

        activity.findViewById(R.id.imvBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
