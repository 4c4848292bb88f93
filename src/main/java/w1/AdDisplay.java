/*
 * Two callbacks, one for each outcome of a load; AdWaterfallListener implements both.
 */
package w1;

/** Receives what AdHelper.loadAd gets: an ad object to bind, or a call to fall back when none came. */
public interface AdDisplay {
    void bindAd(Object adObject);

    void reloadAds();
}
