/*
 * Center-crops each ImageView added to the watched ViewGroup; AdViewBinder attaches it to the
 * Google native media view, so images added by the SDK fill that view.
 */
package app.nativeads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CenterCropHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            try {
                ImageView img = (ImageView) child;
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.requestLayout();
            } catch (IllegalStateException exception) {
                // Ignore
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // no-op
    }
}
