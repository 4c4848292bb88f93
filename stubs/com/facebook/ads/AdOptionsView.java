// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdOptionsView): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    /**
     * Ignores the ad and layout, unlike Audience Network, which shows the ad's AdChoices icon
     * here.
     */
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
    }
}
