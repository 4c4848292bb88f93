/*
 * Pairs the hosting activity with the gallery fragment for the gallery's callback; both are set
 * once and never change.
 */
package com.applovin.impl;

import androidx.fragment.app.FragmentActivity;

import com.belrorix.filter.gesture.dynamic.messages.GalleryFragment;

/** The gallery's callback: the activity that shows the fragment, and the fragment. */
public class GalleryHost implements GalleryFragment.GalleryCallback {
    public final FragmentActivity activity;
    public final GalleryFragment fragment;

    public GalleryHost(FragmentActivity activity, GalleryFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
}
