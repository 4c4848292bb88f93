/*
 * A RecyclerView decoration that reserves bottomSpacing under each item except the last. It draws
 * the divider drawable just below those same items, across the list's padded width. Both methods
 * use the same position test, so gaps and lines line up.
 */
package filter.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Starts at 0 and is not set by the constructor, so no gap is reserved until a caller assigns
     * it.
     */
    public int bottomSpacing;
    public Drawable divider;

    public ListDividerDecoration(Context context, int resId) {
        this.divider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Spacing goes under every item except the last adapter position; a negative position also
        // gets none, so the list ends flush.
        if (parent.getChildAdapterPosition(view) >= 0 && parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = this.bottomSpacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Lines span the parent's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // This repeats the getItemOffsets test, so a line appears only where a gap was
            // reserved. A view being removed reports position -1 and gets no line.
            if (parent.getChildAdapterPosition(child) >= 0 && parent.getChildAdapterPosition(child) != parent.getAdapter().getItemCount() - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts below the child's bottom margin and is as tall as the drawable's
                // intrinsic height. For example, bottom 200, margin 8 and height 2 give bounds
                // from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                this.divider.setBounds(left, top, right, this.divider.getIntrinsicHeight() + top);
                this.divider.draw(c);
            }
        }
    }
}
