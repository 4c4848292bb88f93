/*
 * Checks the bottom bar of PhotoPage, built on a bare RelativeLayout in PhotoPageActivity with a
 * loader that returns the same JPEG item for every offset. Edit must start FilterShowActivity with
 * ACTION_EDIT on the item's uri. Tiny planet must start it with TINY_PLANET_ACTION, the item's
 * mime type and request code 4. While an editor is running, the controls stay disabled and ignore
 * taps, and an OK result turns them back on.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoPageTest {
    private final Uri photo = Uri.parse("content://media/external/images/media/7");

    private PhotoPage page(PhotoPageActivity activity) {
        RelativeLayout parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        // The lambda ignores its offset, so every position yields the photo and type that the
        // intents are checked against.
        return new PhotoPage(activity, offset -> new MediaItem(photo, "image/jpeg"), parent);
    }

    @Test
    public void bottomBarOpensTheEditorAndTheTinyPlanetEditor() {
        PhotoPageActivity activity = Robolectric.buildActivity(PhotoPageActivity.class).setup().get();
        PhotoPage page = page(activity);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.photopage_bottom_control_edit).performClick();
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(FilterShowActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, edit.intent.getAction());
        assertEquals(photo, edit.intent.getData());

        activity.findViewById(R.id.photopage_bottom_control_tiny_planet).performClick();
        ShadowActivity.IntentForResult planet = shadow.getNextStartedActivityForResult();
        assertEquals(FilterShowActivity.TINY_PLANET_ACTION, planet.intent.getAction());
        assertEquals("image/jpeg", planet.intent.getType());
        assertEquals(4, planet.requestCode);

        // Off until the editor comes back, and the panorama button never acts without a helper.
        assertFalse(page.bottomControls.enabled);
        activity.findViewById(R.id.photopage_bottom_control_edit).performClick();
        // A second edit tap while the controls are disabled must start nothing.
        assertNull(shadow.getNextStartedActivityForResult());
        // The result is routed back through the activity, and that is what sets enabled to true
        // again.
        shadow.receiveResult(planet.intent, android.app.Activity.RESULT_OK, null);
        assertTrue(page.bottomControls.enabled);
        activity.findViewById(R.id.photopage_bottom_control_panorama).performClick();
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
