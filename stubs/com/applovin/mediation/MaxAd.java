// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxAd): type only.
package com.applovin.mediation;

public interface MaxAd {
}
