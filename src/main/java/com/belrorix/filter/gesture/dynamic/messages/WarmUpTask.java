/*
 * Runs ResourceCache.AssetPreloader.preload on a background thread; the activity passed to the
 * constructor is not kept.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.os.AsyncTask;

public class WarmUpTask extends AsyncTask<Void, Void, Void> {
    public WarmUpTask(FilterShowActivity filterShowActivity) {
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        ResourceCache.AssetPreloader.preload();
        return null;
    }
}
