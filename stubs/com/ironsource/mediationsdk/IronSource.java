// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk.IronSource): loading a banner does nothing.
package com.ironsource.mediationsdk;

public class IronSource {
    /**
     * Empty here, unlike IronSource, which loads a banner into the layout.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
    }
}
