/*
 * Walks a list of ad network names one failure at a time. Each failed load re-requests through
 * AdHelper.loadAd with this same listener, so the next result comes back here.
 */
package w1;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ads.AdHelper;
import app.nativeads.AdViewBinder;

/**
 * Tries the networks in order: a delivered ad goes to the binder; when a network delivers none the
 * next one is asked, and after the last one the binder falls back to its own ads.
 */
public class AdWaterfallListener implements AdDisplay {
    private final AdViewBinder binder;
    private final List<String> networks;
    private final FragmentActivity activity;
    private final FrameLayout container;
    private final int nativeLayout;
    private final boolean showAction;
    // networks.get(0) has already been asked for by the caller.
    private int index = 0;

    public AdWaterfallListener(AdViewBinder binder, List<String> networks, FragmentActivity activity,
                               FrameLayout container, int nativeLayout, boolean showAction) {
        this.binder = binder;
        this.networks = networks;
        this.activity = activity;
        this.container = container;
        this.nativeLayout = nativeLayout;
        this.showAction = showAction;
    }

    @Override
    public void bindAd(Object adObject) {
        // A delivered ad ends the walk, and index stays where it is.
        binder.bindAd(adObject);
    }

    @Override
    public void reloadAds() {
        // Example: with networks [a, b], the first failure loads b and sets index to 1. The second
        // failure finds 2 not below 2 and hands off to the binder. An empty or single-entry list
        // goes straight to the binder.
        if (index + 1 < networks.size()) {
            index++;
            AdHelper.loadAd(activity, networks.get(index), container, nativeLayout, showAction, this);
        } else {
            binder.reloadAds();
        }
    }
}
