/*
 * Drives the hashtag list screen end to end under Robolectric. The fragment is attached to a host
 * activity, and tags are added and removed through its dialogs. Closing it must save the list and
 * hand the fragment back to the host. HashTagManager.initDefaults has to run before the fragment
 * is attached, because the test expects exactly three starting tags. Every dialog is confirmed
 * through clickPositive, so the fragment's update lands before the next assertion.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrorix.filter.reflection.server.window.HashTagManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import listener.PhotoViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class HashTagListFragmentTest {

    /** Stands for the camera screen, which hosts the list under this tag. */
    public static class Host extends FragmentActivity implements PhotoViewListener {
        /**
         * Keeps the last fragment passed to switchFragment, so the test can check that closing the
         * list reports that same fragment to the host.
         */
        Fragment finished;

        @Override
        public void switchFragment(Fragment fragment) {
            finished = fragment;
        }

        @Override
        public boolean handlePickedImage(Uri src, Uri dst, int rotation) {
            return false;
        }
    }

    /**
     * Presses OK on the newest dialog, then idles the main looper for up to one second. Without
     * the idle, the count or item check that follows could still see the list from before the
     * click.
     */
    private static void clickPositive() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static ArrayList<String> texts(ArrayList<HashTagManager.HashTag> tags) {
        ArrayList<String> texts = new ArrayList<>();
        for (HashTagManager.HashTag tag : tags) {
            texts.add(tag.mText);
        }
        return texts;
    }

    @Test
    public void addsRemovesAndSavesTags() {
        HashTagManager.initDefaults(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HashTagListFragment fragment = new HashTagListFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "HashTagListFragment").commitNow();
        ShadowLooper.idleMainLooper();
        // Read only after commitNow and an idle, so the fragment's view and adapter exist and hold
        // the three default tags.
        assertEquals(3, fragment.adapter.getCount());

        fragment.rootView.findViewById(R.id.btn_ok).performClick();
        ((EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).setText("#sunny");
        clickPositive();
        // The new tag is expected at position 0, so an added tag goes to the front of the list.
        assertEquals("#sunny", fragment.adapter.getItem(0).mText);

        ListView list = fragment.getListView();
        // After the add there are four rows, and the row at child index 1 is removed. The count
        // goes back to 3, and the saved order becomes #sunny followed by two of the defaults.
        list.getChildAt(1).findViewById(R.id.click_remove).performClick();
        clickPositive();
        assertEquals(3, fragment.adapter.getCount());

        fragment.close();
        ArrayList<HashTagManager.HashTag> saved = AppSettings.loadHashTags(host);
        assertEquals("[#sunny, #happy, #love]", texts(saved).toString());
        assertSame(fragment, host.finished);
    }
}
