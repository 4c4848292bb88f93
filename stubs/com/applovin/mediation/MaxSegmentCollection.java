// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxSegmentCollection): types only.
package com.applovin.mediation;

public interface MaxSegmentCollection {
    interface Builder {
    }
}
