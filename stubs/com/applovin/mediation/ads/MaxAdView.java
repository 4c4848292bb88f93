// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads.MaxAdView): an empty container; loadAd does nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public MaxAdView(Context context) {
        super(context);
    }

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the SDK's loadAd requests an ad.
     */
    public void loadAd() {
    }
}
