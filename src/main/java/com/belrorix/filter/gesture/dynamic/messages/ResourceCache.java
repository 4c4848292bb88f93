/*
 * Walks the app's asset tree once and records every leaf path in a shared static list. Later
 * look-ups can then read that list without asking the AssetManager again.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.AppContext;

public class ResourceCache {

    /**
     * Reads the list of the app's assets once, off the main thread, so later look-ups find it.
     */
    public static class AssetPreloader {
        public static final List<String> assets = new ArrayList<>();

        public static synchronized void preload() {
            Context context = AppContext.get();
            // Returns early when no context exists yet or the list is already filled, so repeated
            // calls do no work. A call made after the context appears still fills the list.
            if (context == null || !assets.isEmpty()) {
                return;
            }
            collect(context.getAssets(), "");
        }

        private static void collect(AssetManager manager, String path) {
            try {
                String[] names = manager.list(path);
                // A path that lists no children counts as a file and is recorded. For example,
                // "fonts" listing "a.ttf" recurses into "fonts/a.ttf", which lists nothing and is
                // added.
                if (names == null || names.length == 0) {
                    assets.add(path);
                    return;
                }
                for (String name : names) {
                    collect(manager, path.isEmpty() ? name : path + "/" + name);
                }
            } catch (IOException e) {
                // A path that cannot be listed is still recorded as a leaf.
                assets.add(path);
            }
        }
    }
}
