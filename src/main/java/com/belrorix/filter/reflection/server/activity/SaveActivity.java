/*
 * Shows the result of a save and offers share, more, home and back buttons. onCreate reads the
 * saved image's location from the launching intent. It prefers a URI extra, which is decoded into
 * the preview, over a file path, which is shown as text. Each share button builds an intent from
 * whichever location was recorded and hands it to shareTo. shareTo shows a toast when no intent
 * could be built and otherwise passes the intent to an interstitial ad call.
 */
package com.belrorix.filter.reflection.server.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.filter.ui.StatusBarHelper;

import com.applovin.impl.ShareIntentAction;

import share.ShareIntents;

import common.HomeClickListener;
import common.MoreClickListener;

import sweet.selfie.filters.snap.R;

import imaging.ImageLoader;

import ads.AdHelper;

public class SaveActivity extends FragmentActivity {
    public static final int DEFAULT_FLAG = 0;
    public boolean isSavedToPath;
    public String savedPath;
    public Uri savedUri;

    /**
     * A null intent means none was built for the chosen app; the toast formats no_messager_app
     * with appName for both arguments. Otherwise the intent is wrapped in a ShareIntentAction and
     * handed to AdHelper.showInterstitial.
     */
    public static void shareTo(SaveActivity saveActivity, Intent intent, String appName) {
        if (intent != null) {
            AdHelper.showInterstitial(saveActivity, new ShareIntentAction(saveActivity, intent, appName), false, false);
        } else {
            Toast.makeText(saveActivity, String.format(saveActivity.getString(R.string.no_messager_app), new Object[]{appName, appName}), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vswfqesave_activity);
        StatusBarHelper.applyStatusBarTheme(this, R.color.black);
        TextView textView = findViewById(R.id.txt_save_path);
        ImageView imageView = findViewById(R.id.imv_save_main);
        new Handler(Looper.getMainLooper());
        if (getIntent() != null) {
            String uriExtra = getIntent().getStringExtra("param_uri");
            String pathExtra = getIntent().getStringExtra("param_path");
            // A non-empty param_uri wins; param_path is only consulted when the URI is null or
            // empty. isSavedToPath records which location the share buttons should use. With
            // neither extra set, savedUri and savedPath both stay null and the preview stays
            // empty.
            if (uriExtra == null || uriExtra.equals("")) {
                if (pathExtra != null && !pathExtra.equals("")) {
                    this.isSavedToPath = true;
                    this.savedPath = pathExtra;
                    textView.setText("Saved to: " + pathExtra);
                }
            } else {
                this.savedUri = Uri.parse(uriExtra);
                // Orientation is read from the same URI and passed to decodeBitmap. A null bitmap
                // falls back to a placeholder background color instead of an empty preview.
                int orientation = ImageLoader.getOrientation(this, this.savedUri);
                Bitmap bitmap = ImageLoader.decodeBitmap(this, this.savedUri, orientation, 1500);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.place_holder_even));
                }
            }
        }
        AdHelper.loadBanner(this, (ViewGroup) findViewById(R.id.fml_save_ads), 2, false);
        findViewById(R.id.imv_save_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share buttons differ only in the numeric code and display name passed along.
                // isSavedToPath picks fromPath over createShareIntent, so each intent is built
                // from the location onCreate actually stored.
                SaveActivity.shareTo(SaveActivity.this, SaveActivity.this.isSavedToPath ? ShareIntents.fromPath(SaveActivity.this, 1, SaveActivity.this.savedPath) : ShareIntents.createShareIntent(SaveActivity.this, 1, SaveActivity.this.savedUri), "Facebook");
            }
        });
        findViewById(R.id.imv_save_mess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveActivity.shareTo(SaveActivity.this, SaveActivity.this.isSavedToPath ? ShareIntents.fromPath(SaveActivity.this, 4, SaveActivity.this.savedPath) : ShareIntents.createShareIntent(SaveActivity.this, 4, SaveActivity.this.savedUri), "Messenger");
            }
        });
        findViewById(R.id.imv_save_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveActivity.shareTo(SaveActivity.this, SaveActivity.this.isSavedToPath ? ShareIntents.fromPath(SaveActivity.this, 2, SaveActivity.this.savedPath) : ShareIntents.createShareIntent(SaveActivity.this, 2, SaveActivity.this.savedUri), "Instagram");
            }
        });
        findViewById(R.id.imv_save_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveActivity.shareTo(SaveActivity.this, SaveActivity.this.isSavedToPath ? ShareIntents.fromPath(SaveActivity.this, 12, SaveActivity.this.savedPath) : ShareIntents.createShareIntent(SaveActivity.this, 12, SaveActivity.this.savedUri), "Twitter");
            }
        });
        findViewById(R.id.imv_save_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveActivity.shareTo(SaveActivity.this, SaveActivity.this.isSavedToPath ? ShareIntents.fromPath(SaveActivity.this, 3, SaveActivity.this.savedPath) : ShareIntents.createShareIntent(SaveActivity.this, 3, SaveActivity.this.savedUri), "Whatsapp");
            }
        });
        findViewById(R.id.imv_save_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveActivity.shareTo(SaveActivity.this, SaveActivity.this.isSavedToPath ? ShareIntents.fromPath(SaveActivity.this, 5, SaveActivity.this.savedPath) : ShareIntents.createShareIntent(SaveActivity.this, 5, SaveActivity.this.savedUri), "Wechat");
            }
        });
        findViewById(R.id.imv_save_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveActivity.shareTo(SaveActivity.this, SaveActivity.this.isSavedToPath ? ShareIntents.fromPath(SaveActivity.this, 10, SaveActivity.this.savedPath) : ShareIntents.createShareIntent(SaveActivity.this, 10, SaveActivity.this.savedUri), "Line");
            }
        });
        // The more and home buttons use shared listeners that are each given this activity and the
        // value 1.
        findViewById(R.id.imv_save_more).setOnClickListener(new MoreClickListener(this, 1));
        findViewById(R.id.imv_save_home).setOnClickListener(new HomeClickListener(this, 1));
        findViewById(R.id.imvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only finishes this activity, returning to whatever screen launched it.
                SaveActivity.this.finish();
            }
        });
    }
}
