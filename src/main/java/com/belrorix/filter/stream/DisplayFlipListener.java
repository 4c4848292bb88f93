/*
 * Display listener that re-applies the photo module's display orientation when the current display
 * rotation differs from the rotation the module last recorded. Added and removed displays are
 * ignored.
 */
package com.belrorix.filter.stream;

import android.hardware.display.DisplayManager;
import android.util.Log;

import com.belrorix.filter.gesture.dynamic.messages.DisplayUtils;
import com.belrorix.filter.gesture.dynamic.messages.PhotoModule;
import com.belrorix.filter.gesture.dynamic.messages.PhotoUi;

public class DisplayFlipListener implements DisplayManager.DisplayListener {
    // Constructors ------------------------------------------------------------------------------
    public DisplayFlipListener(final CameraRootView rootView) {
        this.rootView = rootView;
    }

    // Member Variables --------------------------------------------------------------------------
    public final CameraRootView rootView;

    // Public Methods ----------------------------------------------------------------------------
    @Override
    public void onDisplayAdded(final int displayId) {
    }

    @Override
    public void onDisplayChanged(final int displayId) {
        // Nothing happens until a change listener is set on the root view, and that listener must
        // be a PhotoUi.
        if (rootView.displayChangeListener != null) {
            var photoUi = (PhotoUi) rootView.displayChangeListener;

            Log.d("PhotoUI", "Device flip detected.");
            final PhotoModule photoModule = photoUi.photoModule;

            // Changes to any display arrive here, so this comparison limits updates to real
            // rotation changes.
            if (photoModule.deviceRotation != DisplayUtils.getDisplayRotation(photoModule.activity))
                photoModule.updateDisplayOrientation();
        }
    }

    @Override
    public void onDisplayRemoved(final int displayId) {
    }
}
