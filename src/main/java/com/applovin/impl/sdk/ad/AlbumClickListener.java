/*
 * Passes an album tap's position to the gallery fragment, which shows that album; the position is
 * an adapter index.
 */
package com.applovin.impl.sdk.ad;

import com.belrorix.filter.gesture.dynamic.messages.GalleryFragment;

import albums.AlbumListAdapter;

/** A tap on an album row shows that album in the gallery grid. */
public class AlbumClickListener implements AlbumListAdapter.OnAlbumClickListener {
    public final GalleryFragment fragment;

    public AlbumClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlbumClick(int position) {
        fragment.showAlbum(position);
    }
}
