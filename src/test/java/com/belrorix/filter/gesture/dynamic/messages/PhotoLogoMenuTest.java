/*
 * Covers the photo logo feature from two sides: the logo menu inside PhotoViewFragment and the
 * static PhotoLogoMenu.applyLogo, which paints onto a bitmap. The menu test opens the submenu and
 * taps item 2. It then checks that the choice is stored as pref_photo_logo_index in the default
 * preferences, that the logo button is emptied and that the viewer enters save mode. applyLogo
 * reads the same preferences, so its test writes app_pref_settings_logo_key and the index before
 * each call. NATIVE graphics mode lets pixels drawn onto the bitmap be read back.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrorix.filter.http.datasource.task.SubMenuContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.filter.ui3.PhotoViewFragment;
import listener.PhotoViewListener;
import logos.LogoConfig;
import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLogoMenuTest {
    /** Stands in for the camera screen, which hosts the viewer after a capture. */
    public static class Host extends FragmentActivity implements PhotoViewListener {
        @Override
        public void switchFragment(Fragment fragment) {
        }

        @Override
        public boolean handlePickedImage(Uri src, Uri dst, int rotation) {
            return true;
        }
    }

    @Test
    public void pickingALogoStoresItAndMarksThePhotoForSaving() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PhotoViewFragment viewer = new PhotoViewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
        ShadowLooper.idleMainLooper();
        View submenu = viewer.rootView.findViewById(R.id.submenu_logo);

        viewer.rootView.findViewById(R.id.photo_logo).performClick();
        // The logo button must open the submenu before any of its items can be tapped.
        assertEquals(View.VISIBLE, submenu.getVisibility());
        SubMenuContainer logos = viewer.rootView.findViewById(R.id.logo_container);
        // The second drawn logo shares its kind with the first; its own place is stored.
        logos.findItem(2).performClick();

        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(host).getInt("pref_photo_logo_index", -1));
        // A drawn logo leaves the button empty; the photo is to be saved again.
        assertNull(((ImageView) viewer.rootView.findViewById(R.id.photo_logo)).getDrawable());
        assertEquals(true, viewer.saveMode);
        submenu.findViewById(R.id.btn_submenu_close).performClick();
        assertNotEquals(View.VISIBLE, submenu.getVisibility());
    }

    @Test
    public void applyLogoDrawsOnlyWithTheSettingOnAndForADrawnKind() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(1900, 2400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("app_pref_settings_logo_key", false).putInt("pref_photo_logo_index", 1).commit();
        // With the setting off, applyLogo returns null and leaves the pixels white, even though
        // index 1 is stored.
        assertNull(PhotoLogoMenu.applyLogo(context, photo));
        assertEquals(Color.WHITE, photo.getPixel(1700, 2300));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("app_pref_settings_logo_key", true).commit();
        Rect bounds = PhotoLogoMenu.applyLogo(context, photo);
        // The 200x100 logo doubles on a 1900-wide photo and keeps a 38 px margin.
        assertEquals(new Rect(1462, 2162, 1862, 2362), bounds);
        // A point inside the box takes the logo's colour. x = 1400 lies left of 1462, so that
        // pixel stays white.
        assertEquals(0xFFE91E63, photo.getPixel(1700, 2300));
        assertEquals(Color.WHITE, photo.getPixel(1400, 2300));

        // A fresh white bitmap is needed, because the first photo already carries the logo drawn
        // above.
        Bitmap plain = Bitmap.createBitmap(1900, 2400, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_photo_logo_index", 0).commit();
        assertEquals(0, LogoConfig.logos[0].kind);
        PhotoLogoMenu.applyLogo(context, plain);
        // The point (1850, 2350) falls inside where the box would be drawn, yet stays white, so
        // applyLogo skips kind 0 even with the setting on.
        assertEquals(Color.WHITE, plain.getPixel(1850, 2350));
    }
}
