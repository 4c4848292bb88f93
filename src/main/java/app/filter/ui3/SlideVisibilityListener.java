/*
 * When the toggle closes, moves the fragment's photo frame back to zero vertical translation;
 * opening leaves it where it is.
 */
package app.filter.ui3;

import android.view.View;

import menu.ToggleListener;

public class SlideVisibilityListener implements ToggleListener {
    public final PhotoViewFragment fragment;

    public SlideVisibilityListener(PhotoViewFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onToggleChanged(View view, boolean open) {
        if (open)
            return;
        fragment.photoFrame.setTranslationY(0);
    }

}
