/*
 * Entry activity that migrates settings, builds the home pager and may jump straight to the
 * camera. When a gallery pick comes back, it forwards the chosen uri as a string, with the image's
 * orientation, to StickerActivity.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import home.HomeHolder;
import imaging.ImageLoader;
import sweet.selfie.filters.snap.R;

/**
 * The launcher: a pager of start slides (camera, edit a photo, collection). A photo picked for
 * editing (request 100) opens the sticker editor.
 */
public class StartHomeActivity extends PermissionRequestActivity {
    public HomeHolder homeHolder;

    @Override
    public void onSetup(@Nullable Bundle savedInstance) {
        // Settings are migrated before any preference is read, including the start-with-camera
        // flag below.
        AppSettings.migrateSettings(this);
        setContentView(R.layout.start_home_activity);
        homeHolder = new HomeHolder(this, findViewById(R.id.home_pager));
        // The camera opens only on a fresh start. After a recreation such as a rotation,
        // savedInstance is non-null and the camera is not launched again.
        if (savedInstance == null && PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("app_pref_settings_start_with_camera_key", false)) {
            startActivity(new Intent(this, CameraActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a data uri is ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Intent intent = new Intent(this, StickerActivity.class);
            intent.putExtra("path", uri.toString());
            // StickerActivity reads this extra with a default of 0 and passes it to the decoder.
            intent.putExtra("orientation", ImageLoader.getOrientation(this, uri));
            startActivity(intent);
        }
    }
}
