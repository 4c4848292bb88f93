// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk.IronSourceBannerLayout): an empty container.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IronSourceBannerLayout extends FrameLayout {
    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public IronSourceBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
