// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.NativeAd): the getters the
// app reads; nothing creates one, and registering views does nothing.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public abstract class NativeAd {
    public abstract String getAdvertiserName();

    public abstract String getAdBodyText();

    public abstract String getAdSocialContext();

    public abstract String getSponsoredTranslation();

    public abstract String getAdCallToAction();

    public abstract boolean hasCallToAction();

    /**
     * Does nothing here, unlike Audience Network, which registers these views for impression and
     * click tracking.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
    }
}
