/*
 * Routes ad requests from the screens so that callers always continue at once. The interstitial
 * path runs the follow-up action immediately, the banner path draws nothing, and the native path
 * asks the display to reload its own ads.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import w1.ActionListener;
import w1.AdDisplay;

/**
 * The app's ad glue. The ad networks are stand-ins that never fill, so no interstitial, banner or
 * native ad ever arrives: the action runs at once, the banner container stays empty and a native
 * request falls back to the display's own ads.
 */
public class AdHelper {

    /** Shows an interstitial if one is ready, then runs the action. */
    public static void showAdThen(Activity activity, ActionListener action, boolean force, boolean skipCount) {
        // Forwards all four arguments unchanged, so both flags mean the same here as in
        // showInterstitial.
        showInterstitial(activity, action, force, skipCount);
    }

    public static void showInterstitial(Activity activity, ActionListener action, boolean force, boolean skipCount) {
        // No network has an interstitial loaded, so the ad is "done" right away.
        if (action != null) {
            // A null action is allowed and means there is no follow-up; neither flag changes the
            // outcome.
            action.run();
        }
    }

    /** Loads a banner of the given kind into the container; with no network fill nothing is drawn. */
    public static void loadBanner(Activity activity, ViewGroup container, int kind, boolean collapsible) {
    }

    /** Requests a native ad of one network; none delivers, so the display falls back. */
    public static void loadAd(FragmentActivity activity, String network, FrameLayout container, int nativeLayout,
                              boolean showAction, AdDisplay display) {
        // Runs synchronously on the caller's thread whatever network or layout is named.
        display.reloadAds();
    }
}
