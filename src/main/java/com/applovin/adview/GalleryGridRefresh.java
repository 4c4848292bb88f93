/*
 * Refreshes the gallery grid from the fragment's current state.
 */
package com.applovin.adview;

import com.belrorix.filter.gesture.dynamic.messages.GalleryFragment;

/** Posted on the grid after its photos change: redraws it and restores its scroll state. */
public class GalleryGridRefresh implements Runnable {
    public final GalleryFragment fragment;

    public GalleryGridRefresh(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.gridAdapter.notifyDataSetChanged();
        // The saved state is applied after the data change so that it lands on the refreshed grid;
        // with no saved state, the grid keeps its current scroll.
        if (fragment.gridState != null) {
            fragment.gridView.onRestoreInstanceState(fragment.gridState);
        }
    }
}
