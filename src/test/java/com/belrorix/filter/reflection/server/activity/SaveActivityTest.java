/*
 * Robolectric tests for the save screen's share buttons. The activity is started with a fixed
 * content URI in the param_uri extra. Each test clicks one share icon and checks either the send
 * intent that was started or the toast shown when the target app cannot be resolved.
 */
package com.belrorix.filter.reflection.server.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    /**
     * Only passed along as the shared stream; no file is read behind it.
     */
    private static final String URI = "content://media/external/images/media/42";

    private SaveActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class);
        intent.putExtra("param_uri", URI);
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    @Test
    public void shareButtonSendsTheImageToThatAppOnly() {
        Intent whatsapp = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "com.whatsapp.ShareActivity";
        // Registers an activity for a send intent aimed at that package, so the package manager
        // resolves it; without this the click takes the not-installed path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(whatsapp, info);
        SaveActivity activity = start();

        activity.findViewById(R.id.imv_save_whatsapp).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("com.whatsapp", started.getPackage());
        assertEquals(Uri.parse(URI), started.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareToMissingAppToastsItsName() {
        SaveActivity activity = start();

        // No resolve info was registered for this button's target, so nothing is started and a
        // toast names the app.
        activity.findViewById(R.id.imv_save_fb).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Facebook is not installed. Please install Facebook to share.", ShadowToast.getTextOfLatestToast());
    }
}
