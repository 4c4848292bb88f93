/*
 * Click handler for the whole ad card: it opens the store page of the ad's package when one is
 * named, otherwise the ad's link, using the same rule as the action listener.
 */
package app.nativeads;

import android.view.View;

import com.photo.frame.model.Ads;

import java.util.Objects;

public final class AdCardClickListener implements View.OnClickListener {
    public final NativeAdFragment fragment;
    public final Ads ad;

    public AdCardClickListener(NativeAdFragment fragment, Ads ad) {
        this.fragment = fragment;
        this.ad = ad;
    }

    public final void onClick(View v) {
        NativeAdFragment fragment = this.fragment;
        Ads ad = this.ad;
        // Fails with NullPointerException before any navigation if the listener was built without
        // a fragment.
        Objects.requireNonNull(fragment);
        if (ad.getPackageName() != null && !ad.getPackageName().isEmpty()) {
            fragment.openStoreForPackage(ad.getPackageName());
        } else {
            fragment.openLink(ad.getLink());
        }
    }
}
