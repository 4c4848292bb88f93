// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxRewardedAdListener): type only.
package com.applovin.mediation;

public interface MaxRewardedAdListener {
}
