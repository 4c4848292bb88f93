/*
 * Click handler for one of the app's own ads: when the ad names a package it opens that package's
 * store page through the fragment, otherwise it opens the ad's link.
 */
package app.nativeads;

import android.view.View;

import com.photo.frame.model.Ads;

import java.util.Objects;

public final class AdActionClickListener implements View.OnClickListener {
    public final NativeAdFragment fragment;
    public final Ads ad;

    public AdActionClickListener(NativeAdFragment fragment, Ads ad) {
        this.fragment = fragment;
        this.ad = ad;
    }

    public final void onClick(View v) {
        NativeAdFragment fragment = this.fragment;
        Ads ad = this.ad;
        Objects.requireNonNull(fragment);
        // A null or empty package name both fall back to the ad's link, so an ad with neither a
        // package nor a link opens nothing, because openLink swallows the failure.
        if (ad.getPackageName() != null && !ad.getPackageName().isEmpty()) {
            fragment.openStoreForPackage(ad.getPackageName());
        } else {
            fragment.openLink(ad.getLink());
        }
    }
}
