package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.widget.FrameLayout;

import com.belrorix.filter.widget.beauty.auth.ImageTinyPlanet;

import editors.BaseEditor;
import planet.TinyPlanetSettings;

import sweet.selfie.filters.snap.R;

public class TinyPlanetEditor extends BaseEditor {

    public ImageTinyPlanet tinyPlanet;

    public TinyPlanetEditor() {
        super(R.id.tinyPlanetEditor, R.layout.vswfqefiltershow_tiny_planet_editor, R.id.imageTinyPlanet);
    }

    /**
     * tinyPlanet is set only in attachControls, which must run first. Representations of other
     * types are ignored.
     */
    @Override
    public void refreshRepresentation() {
        super.refreshRepresentation();
        Parameter representation = getLocalRepresentation();
        if (representation != null) {
            if (representation instanceof TinyPlanetSettings) {
                TinyPlanetSettings tp = (TinyPlanetSettings) representation;
                tinyPlanet.setRepresentation(tp);
            }
        }
    }

    @Override
    public void attachControls(Context context, FrameLayout frameLayout) {
        super.attachControls(context, frameLayout);
        // mainView must be an ImageTinyPlanet, or this cast fails.
        tinyPlanet = (ImageTinyPlanet) mainView;
        tinyPlanet.setEditor(this);
    }
}
