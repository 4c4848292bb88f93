/*
 * Holds two deprecated static hooks for rewarded-ad events. Both bodies are empty, so a call
 * returns without touching the listener or the ad.
 */
package ads.mediation;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;

public final class RewardedAdNotifier {

    @Deprecated
    public static void notifyRewardedAdCompleted(MaxRewardedAdListener adListener, @NonNull MaxAd ad) {
    }

    @Deprecated
    public static void notifyRewardedAdStarted(MaxRewardedAdListener adListener, @NonNull MaxAd ad) {
    }
}
