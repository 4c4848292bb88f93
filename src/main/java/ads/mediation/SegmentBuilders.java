/*
 * Hands callers a MaxSegmentCollection.Builder by constructing the library's BuilderImpl, so
 * callers see only the public builder type.
 */
package ads.mediation;

import com.applovin.impl.mediation.MaxSegmentCollectionImpl;
import com.applovin.mediation.MaxSegmentCollection;

public final class SegmentBuilders {
    public static MaxSegmentCollection.Builder newSegmentCollectionBuilder() {
        return new MaxSegmentCollectionImpl.BuilderImpl();
    }
}
