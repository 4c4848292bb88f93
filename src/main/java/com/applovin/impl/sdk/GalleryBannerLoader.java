/*
 * Loads the gallery banner once the fragment's view exists.
 */
package com.applovin.impl.sdk;

import com.belrorix.filter.gesture.dynamic.messages.GalleryFragment;

import ads.AdHelper;

/** Posted after the gallery's view is made: loads the banner into its sponsor slot. */
public class GalleryBannerLoader implements Runnable {
    public final GalleryFragment fragment;

    public GalleryBannerLoader(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // requireActivity throws when the fragment is detached, so the isAdded check must come
        // first; a missing sponsor slot also skips the load.
        if (fragment.isAdded() && fragment.sponsorLayout != null) {
            AdHelper.loadBanner(fragment.requireActivity(), fragment.sponsorLayout, 2, false);
        }
    }
}
