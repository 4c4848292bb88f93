package com.applovin.impl.sdk.ad;

import com.belrorix.filter.gesture.dynamic.messages.GalleryFragment;

import albums.AlbumListAdapter;

/** A tap on an album row shows that album in the gallery grid. */
public class t_2 implements AlbumListAdapter.OnAlbumClickListener {
    public final GalleryFragment fragment;

    public t_2(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlbumClick(int position) {
        fragment.showAlbum(position);
    }
}
