// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdView): a plain
// container; no network is reached and no ad is ever drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, unlike the Google Mobile Ads SDK, which requests an ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
