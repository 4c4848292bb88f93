// Stand-in for the AppLovin MAX SDK (com.applovin.impl.mediation.MaxSegmentCollectionImpl): an empty builder.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxSegmentCollection;

public class MaxSegmentCollectionImpl implements MaxSegmentCollection {
    public static class BuilderImpl implements MaxSegmentCollection.Builder {
        public BuilderImpl() {
        }
    }
}
