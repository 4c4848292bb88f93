/*
 * Shows a short toast that tells the user the logo can be changed.
 */
package com.applovin.impl.sdk;

import android.view.View;
import android.widget.Toast;

import app.filter.ui3.PhotoViewFragment;
import sweet.selfie.filters.snap.R;

/** Posted once by the photo viewer: hints that the logo shown on the photo can be changed. */
public class LogoHint implements Runnable {
    public final PhotoViewFragment fragment;
    public final View logoView;

    public LogoHint(PhotoViewFragment fragment, View logoView) {
        this.fragment = fragment;
        this.logoView = logoView;
    }

    @Override
    public void run() {
        // Skips the hint when the logo view is missing or not visible, or when the fragment has no
        // activity to show a toast from.
        if (logoView == null || logoView.getVisibility() != View.VISIBLE || fragment.activity == null) {
            return;
        }
        Toast.makeText(fragment.activity, R.string.more_watermark_hint, Toast.LENGTH_SHORT).show();
    }
}
