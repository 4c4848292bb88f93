package com.applovin.impl;

import androidx.fragment.app.FragmentActivity;

import com.belrorix.filter.gesture.dynamic.messages.GalleryFragment;

/** The gallery's callback: the activity that shows the fragment, and the fragment. */
public class lz implements GalleryFragment.GalleryCallback {
    public final FragmentActivity b;
    public final GalleryFragment c;

    public lz(FragmentActivity activity, GalleryFragment fragment) {
        this.b = activity;
        this.c = fragment;
    }
}
