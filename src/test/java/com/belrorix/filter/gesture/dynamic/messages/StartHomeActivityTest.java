/*
 * Checks the three-slide home pager of StartHomeActivity and the screen that each slide's image
 * starts. tapSlide moves the ViewPager without animation, idles, and finds the slide by the
 * "android:switcher:" tag that FragmentPagerAdapter gives its pages. Slide 0 starts CameraActivity
 * and slide 2 starts CollectionActivity. Slide 1 asks for READ_MEDIA_IMAGES with request code 12
 * when the permission is missing, and otherwise starts ACTION_PICK with request code 100. The
 * picker's result opens StickerActivity.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.filter.ui2.ImageFragment;
import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class StartHomeActivityTest {

    private StartHomeActivity start() {
        StartHomeActivity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        // Idling lets the pager create its first pages before any of them is looked up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Shows slide i and taps its image. */
    private ImageFragment tapSlide(StartHomeActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.home_pager);
        // Passing false skips the scroll animation, so a single idle leaves the page settled and
        // its fragment attached.
        pager.setCurrentItem(i, false);
        ShadowLooper.idleMainLooper();
        ImageFragment slide = (ImageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + i);
        slide.getView().findViewById(R.id.imv).performClick();
        return slide;
    }

    @Test
    public void showsThreeSlidesAndEachTapStartsItsScreen() {
        StartHomeActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.home_pager)).getAdapter().getCount());

        ImageFragment camera = tapSlide(activity, 0);
        assertEquals("Camera", ((TextView) camera.getView().findViewById(R.id.txt_slider_title)).getText().toString());
        assertEquals(CameraActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        tapSlide(activity, 2);
        assertEquals(CollectionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Granting first sends slide 1 straight to the picker. The second test leaves the
        // permission out to get the prompt instead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tapSlide(activity, 1);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(100, pick.requestCode);

        Uri photo = Uri.parse("content://media/external/images/media/5");
        // The picked uri comes back as the result data. The activity forwards it as the string
        // extra "path", with "orientation" 0, to StickerActivity.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.toString(), editor.getStringExtra("path"));
        assertEquals(0, editor.getIntExtra("orientation", -1));
    }

    @Test
    public void pickingAPhotoAsksForThePermissionFirst() {
        StartHomeActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        // Without a granted permission, the same tap must request it rather than open the picker.
        tapSlide(activity, 1);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(12, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        // The system permission screen, not the picker yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
    }
}
