package app.filter.ui3;

import android.view.View;

import panel.PanelStateListener;

public class SlideVisibilityListener implements PanelStateListener {
    public final PhotoViewFragment fragment;

    public SlideVisibilityListener(PhotoViewFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onPanelStateChanged(View view, boolean open) {
        // Only a closing panel resets the frame's vertical offset to zero.
        if (open)
            return;
        fragment.photoFrame.setTranslationY(0);
    }

}
