/*
 * Feeds CategoryItems to the filter strip, building a FilterCategoryView for each position or
 * reusing one, and sizing it from itemWidth and itemHeight. It remembers the last parent it served
 * so a single child can be redrawn by index.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

/**
 * The items of the filter strip; each is shown by a FilterCategoryView.
 */
public class CategoryAdapter extends ArrayAdapter<CategoryItem> {
    public int selectedPosition = -1;
    public int category;
    public View container;
    public int itemWidth;
    public int itemHeight;

    public CategoryAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is not reused; a new cell is built instead.
        FilterCategoryView view = convertView instanceof FilterCategoryView
                ? (FilterCategoryView) convertView : new FilterCategoryView(getContext());
        view.adapter = this;
        view.item = getItem(position);
        view.setTag(position);
        // A zero or negative itemHeight makes the cell square; for example, width 120 gives a 120
        // by 120 cell.
        view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight > 0 ? itemHeight : itemWidth));
        container = parent;
        return view;
    }

    public void invalidateView(int position) {
        // Positions out of range and a container that is unset or not a ViewGroup are ignored.
        if (container instanceof ViewGroup && position >= 0 && position < ((ViewGroup) container).getChildCount()) {
            ((ViewGroup) container).getChildAt(position).invalidate();
        }
    }

    public void onItemLongPressed(FilterCategoryView view, CategoryItem item) {
    }
}
