package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.widget.FrameLayout;

import com.belrorix.filter.widget.beauty.auth.ImageTinyPlanet;

import planet.TinyPlanetSettings;

import sweet.selfie.filters.snap.R;

public class TinyPlanetEditor extends FilterControls {

    public ImageTinyPlanet tinyPlanet;

    public TinyPlanetEditor() {
        super(R.id.tinyPlanetEditor, R.layout.vswfqefiltershow_tiny_planet_editor, R.id.imageTinyPlanet);
    }

    /**
     * tinyPlanet is set only in attachView, which must run first. Representations of other
     * types are ignored.
     */
    @Override
    public void refreshRepresentation() {
        super.refreshRepresentation();
        Parameter representation = getCurrentItem();
        if (representation != null) {
            if (representation instanceof TinyPlanetSettings) {
                TinyPlanetSettings tp = (TinyPlanetSettings) representation;
                tinyPlanet.setRepresentation(tp);
            }
        }
    }

    @Override
    public void attachView(Context context, FrameLayout frameLayout) {
        super.attachView(context, frameLayout);
        // imageShow must be an ImageTinyPlanet, or this cast fails.
        tinyPlanet = (ImageTinyPlanet) imageShow;
        tinyPlanet.setEditor(this);
    }
}
