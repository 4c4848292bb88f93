/*
 * Slider-style filter editor. When the filter name updates, it writes the current item's name into
 * the filter_name label and plays a change animation that shows the label as it starts and hides
 * it as it ends. When attached to a frame, it binds a FilterSeekBarController to controlArea for
 * the current item, or empties that area when the item has no controls.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.filter.ui2.FilterSeekBarController;
import representation.BaseSticker;

import sweet.selfie.filters.snap.R;

public class FilterNameEditor extends FilterControls {
    /**
     * Made on the first name update and then reused; its listener keeps the label found during
     * that first call.
     */
    public Animation changeAnimation;

    public FilterNameEditor() {
        super(R.id.sliderEditor, R.layout.vswfqefiltershow_slider_editor, R.id.sliderEditor);
    }

    @Override
    public void updateFilterName() {
        super.updateFilterName();

        final TextView filterNameView = parentView.findViewById(R.id.filter_name);

        // Returns without setting text or animating when the layout has no label or no item is
        // cached.
        if (filterNameView == null || cachedItem == null) {
            return;
        }
        filterNameView.setText(context.getString(cachedItem.getNameResId()));

        if (changeAnimation == null) {
            changeAnimation = AnimationUtils.loadAnimation(context, R.anim.vswfqefilter_change_anim);
            changeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    filterNameView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    filterNameView.setVisibility(View.VISIBLE);
                }
            });
        }

        // Reset and clear come first so that each rename starts the animation over, even while the
        // last run is still going.
        changeAnimation.reset();
        filterNameView.clearAnimation();
        filterNameView.startAnimation(changeAnimation);
    }

    @Override
    public void attachView(Context context, FrameLayout frameLayout) {
        super.attachView(context, frameLayout);
        Parameter parameter = getCurrentItem();
        // The cast fails unless the local representation is a BaseSticker or null.
        BaseSticker representation = (BaseSticker) parameter;

        ViewGroup controlArea = frameLayout.findViewById(R.id.controlArea);
        // A frame with no controlArea gets nothing bound and nothing cleared.
        if (controlArea == null) {
            return;
        }

        // An item that is null or has showControls set to false leaves the area empty.
        if (representation == null || !representation.showControls) {
            controlArea.removeAllViews();
        } else {
            // The controller is made only if absent and is then bound again on later attaches.
            if (control == null) {
                control = new FilterSeekBarController();
            }
            control.bindView(controlArea, representation, this);
        }
    }
}
