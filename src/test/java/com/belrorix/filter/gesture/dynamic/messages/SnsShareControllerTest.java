/*
 * Checks the share buttons that PhotoViewFragment builds from installed targets. install registers
 * an ACTION_SEND image handler with Robolectric's package manager, so only the ids passed to it
 * count as installed. showViewer then attaches the viewer in auto-save mode. The first test checks
 * that one installed target fills only btn_share1. A tap must send the saved uri, or, once the
 * viewer holds an edited bitmap in save mode, a FileProvider uri to share-temp.jpg. The second
 * test checks that the order in pref_photo_sns_list is followed, that btn_share4 becomes an opener
 * with id 100 for the rest, and that an invalid order is replaced.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.belrorix.filter.http.datasource.task.SubMenuContainer;
import com.belrorix.filter.roles.upfetch.ImageMenuView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.filter.ui3.PhotoViewFragment;
import share.ShareIntents;
import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class SnsShareControllerTest {
    static final Uri SAVED = Uri.parse("content://media/external/images/media/9");

    /** Makes the share target with this id look installed. */
    private static void install(int id) {
        // An id that ShareIntents.packageFor maps to a package is matched by an intent aimed at
        // that package. An id without one gets a generic handler, some.app, so that the plain
        // intent resolves.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*");
        String pkg = ShareIntents.packageFor(id);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg != null ? pkg : "some.app";
        info.activityInfo.name = "ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(pkg != null ? intent.setPackage(pkg) : intent, info);
    }

    private static PhotoViewFragment showViewer(PhotoLogoMenuTest.Host host) {
        PhotoViewFragment viewer = new PhotoViewFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("autoSaveMode", true);
        viewer.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
        // Idling runs whatever the viewer posts while it builds its buttons, so they are ready
        // when the test reads them.
        ShadowLooper.idleMainLooper();
        return viewer;
    }

    @Test
    public void onlyInstalledTargetsGetAButtonAndATapSharesTheSavedPhoto() throws Exception {
        install(3);
        PhotoLogoMenuTest.Host host = Robolectric.buildActivity(PhotoLogoMenuTest.Host.class).setup().get();
        PhotoViewFragment viewer = showViewer(host);
        // Gives the viewer the uri that a tap in plain mode must share. The idle lets any posted
        // update run before the buttons are inspected.
        viewer.setOutputUri(SAVED);
        ShadowLooper.idleMainLooper();

        ImageMenuView first = viewer.rootView.findViewById(R.id.btn_share1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(3, first.getItem().id);
        assertNotEquals(View.VISIBLE, viewer.rootView.findViewById(R.id.btn_share2).getVisibility());

        first.performClick();
        Intent shared = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // This is the package that install(3) registered through ShareIntents.packageFor.
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals(SAVED, shared.getParcelableExtra(Intent.EXTRA_STREAM));

        // An edited photo is shared as share-temp.jpg through the FileProvider.
        File source = new File(host.getCacheDir(), "source.jpg");
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Source uri, rendered bitmap and save mode are set together, so the next tap shares the
        // edited picture instead of SAVED.
        viewer.sourceUri = Uri.fromFile(source);
        viewer.renderedBitmap = picture;
        viewer.setSaveMode(true);
        first.performClick();
        Intent edited = shadowOf(host).getNextStartedActivity();
        Uri temp = edited.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri is served under the app's own FileProvider authority, and the JPEG was written
        // to share-temp.jpg in the external cache.
        assertEquals(host.getPackageName() + ".fileprovider", temp.getAuthority());
        assertTrue(new File(host.getExternalCacheDir(), "share-temp.jpg").length() > 0);
    }

    @Test
    public void savedOrderIsKeptAndTheFourthButtonOpensTheRest() {
        // Ids 0 to 4 and 9 are registered. Every other id in the stored order has no handler of
        // its own.
        for (int id : new int[] {0, 1, 2, 3, 4, 9}) {
            install(id);
        }
        PhotoLogoMenuTest.Host host = Robolectric.buildActivity(PhotoLogoMenuTest.Host.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(host).edit()
                .putString("pref_photo_sns_list", "9 4 3 2 1 0 5 6 7 8 10 11").commit();
        PhotoViewFragment viewer = showViewer(host);

        // Walking the stored order "9 4 3 ...", the first three installed ids, 9, 4 and 3, take
        // the first three buttons.
        assertEquals(9, ((ImageMenuView) viewer.rootView.findViewById(R.id.btn_share1)).getItem().id);
        assertEquals(4, ((ImageMenuView) viewer.rootView.findViewById(R.id.btn_share2)).getItem().id);
        assertEquals(3, ((ImageMenuView) viewer.rootView.findViewById(R.id.btn_share3)).getItem().id);
        ImageMenuView more = viewer.rootView.findViewById(R.id.btn_share4);
        // There are more installed targets than the buttons can show, so the fourth button turns
        // into the opener with id 100 instead of showing a target.
        assertEquals(100, more.getItem().id);
        SubMenuContainer rest = viewer.rootView.findViewById(R.id.sns_container);
        // The rest in order; the three Line entries share one app, so all of them count.
        assertEquals(5, rest.menuLayout.getChildCount());
        // The submenu holds the remaining five in stored order, beginning with 2 and ending with
        // 11.
        assertEquals(2, rest.findItem(0).getItem().id);
        assertEquals(11, rest.findItem(4).getItem().id);

        more.performClick();
        assertEquals(View.VISIBLE, viewer.rootView.findViewById(R.id.submenu_sns).getVisibility());

        // An order naming an unknown id is replaced by the default order.
        PreferenceManager.getDefaultSharedPreferences(host).edit()
                .putString("pref_photo_sns_list", "99 4 3 2 1 0 5 6 7 8 10 11").commit();
        // A new host and viewer make the stored order be read again, and the viewer writes the
        // default back.
        showViewer(Robolectric.buildActivity(PhotoLogoMenuTest.Host.class).setup().get());
        // The default order is ids 0 to 11 in ascending order.
        assertEquals("0 1 2 3 4 5 6 7 8 9 10 11",
                PreferenceManager.getDefaultSharedPreferences(host).getString("pref_photo_sns_list", null));
    }
}
