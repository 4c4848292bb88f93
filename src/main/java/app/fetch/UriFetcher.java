/*
 * A DataLoader.Fetcher that keeps neither its context nor its URI. Its fetch returns
 * FetchResult.NONE without using the continuation.
 */
package app.fetch;

import android.content.Context;
import android.net.Uri;

import loader.DataLoader;
import result.FetchResult;

public class UriFetcher implements DataLoader.Fetcher {
    public UriFetcher(Context context, Uri data) {
    }

    @Override
    public Object fetch(DataLoader.Continuation continuation) {
        return FetchResult.NONE;
    }
}
