/*
 * Handles clicks for two screens, chosen by kind, and casts target to the type that kind expects.
 */
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrorix.filter.gesture.dynamic.messages.StickerActivity;

import app.filter.ui3.PhotoViewFragment;
import imaging.ImageLoader;

/**
 * Click actions by kind: 1 closes the activity (the collection screen's back arrow); 4 opens the
 * sticker editor on the photo viewer's photo, with the extras CameraActivity's picker result uses.
 */
public class ClickActions implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickActions(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds other than 1 and 4 do nothing.
        switch (kind) {
            case 1:
                ((Activity) target).finish();
                break;
            case 4: {
                PhotoViewFragment fragment = (PhotoViewFragment) target;
                Intent intent = new Intent(fragment.activity, StickerActivity.class);
                // A missing source URI is sent as an empty path rather than as null.
                intent.putExtra("path", fragment.sourceUri != null ? fragment.sourceUri.toString() : "");
                // Orientation is computed here from the source URI, so the editor receives it
                // together with the path.
                intent.putExtra("orientation", ImageLoader.getOrientation(fragment.activity, fragment.sourceUri));
                // The launch goes through the fragment rather than through its activity.
                fragment.startActivity(intent);
                break;
            }
        }
    }
}
