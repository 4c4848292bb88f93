/*
 * Lays out a horizontal row of views built from a CategoryAdapter. setAdapter registers an
 * observer and builds one child per adapter position, after handing the track's item width and
 * height to the adapter. When the data changes, the observer rebuilds all children if the count
 * differs and otherwise only redraws the existing ones. Inside a HorizontalScrollView, a task
 * posted after each rebuild centres the row when it fits and uses default gravity when it
 * overflows.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import sweet.selfie.filters.snap.R;

public class CategoryTrack extends LinearLayout {
    public CategoryAdapter adapter;
    public DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // A matching count keeps the existing children and only redraws them, e.g. going from
            // 5 items to 5 items never calls getView again.
            if (CategoryTrack.this.getChildCount() != CategoryTrack.this.adapter.getCount()) {
                CategoryTrack.this.refreshChildren();
            } else {
                CategoryTrack.this.invalidate();
            }

        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            CategoryTrack.this.refreshChildren();
        }
    };
    /**
     * Starts at -1 and is passed as is to the adapter's itemHeight unless setHeightSize is called
     * before a rebuild.
     */
    public int heightSize = -1;
    public int widthSize;

    public CategoryTrack(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads attribute index 0 of the CategoryTrack styleable in pixels, defaulting to 0.
        this.widthSize = this.getContext().obtainStyledAttributes(attrs, R.styleable.CategoryTrack).getDimensionPixelSize(0, 0);
    }

    /**
     * Needs an adapter to be set. Every child is discarded and made again through getView with no
     * view to reuse.
     */
    public void refreshChildren() {
        this.removeAllViews();
        CategoryAdapter currentAdapter = this.adapter;
        currentAdapter.itemWidth = this.widthSize;
        currentAdapter.itemHeight = this.heightSize;
        int position = 0;

        for (int count = currentAdapter.getCount(); position < count; ++position) {
            this.addView(this.adapter.getView(position, null, this), position);
        }

        this.requestLayout();
        if (this.getParent() instanceof HorizontalScrollView) {
            // Posted so that the widths below are read after the new children have been laid out.
            this.post(new Runnable() {
                @Override
                public void run() {
                    HorizontalScrollView parent = (HorizontalScrollView) CategoryTrack.this.getParent();

                    boolean scrollable = false;
                    View child = parent.getChildAt(0);
                    if (child != null) {
                        int width = parent.getWidth();
                        int paddingLeft = parent.getPaddingLeft();
                        int childWidth = child.getWidth();
                        int paddingRight = parent.getPaddingRight();
                        // Scrollable when the content plus the scroll view's padding is wider than
                        // the scroll view, e.g. child 1100 with padding 16 and 16 gives 1132 >
                        // 1080.
                        if (width < paddingLeft + (childWidth + paddingRight)) {
                            scrollable = true;
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append("canScrollable: ");
                    sb.append(scrollable);
                    Log.d("CategoryTrack", sb.toString());
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) CategoryTrack.this.getLayoutParams();
                    // The cast holds because HorizontalScrollView is a FrameLayout. Content that
                    // overflows goes back to the default gravity, so it scrolls from its start.
                    int gravity = scrollable ? FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY : Gravity.CENTER_HORIZONTAL;
                    // The layout params are set only when the gravity actually changes, which
                    // avoids a new layout pass on every rebuild.
                    if (gravity != layoutParams.gravity) {
                        layoutParams.gravity = gravity;
                        CategoryTrack.this.setLayoutParams(layoutParams);
                    }

                }
            });
        }

    }

    @Override
    public void invalidate() {
        for (int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).invalidate();
        }

    }

    /**
     * Builds the children right away; width or height set later only take effect at the next
     * rebuild.
     */
    public void setAdapter(CategoryAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(this.adapterObserver);
        this.refreshChildren();
    }

    public void setHeightSize(int heightSize) {
        this.heightSize = heightSize;
    }

    public void setWidthSize(int widthSize) {
        this.widthSize = widthSize;
    }
}
