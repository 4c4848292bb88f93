/*
 * Hosts photo pages: it reports whether its window is fullscreen, and it resyncs the current
 * page's bottom bar when the editor returns.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Intent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

/**
 * An activity that shows photo pages.
 */
public class PhotoPageActivity extends FragmentActivity {
    public com.facebook.shimmer.PanoramaViewHelper panoramaViewHelper;
    public PhotoPage photoPage;

    public boolean isFullscreen() {
        // True when the window's FLAG_FULLSCREEN bit is set.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * Back from the editor: the page's bar works again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoPage is set by the PhotoPage constructor, so a result that arrives before any page
        // exists is skipped.
        if (photoPage != null) {
            photoPage.refreshBottomControls();
        }
    }
}
