/*
 * Horizontal scrolling strip of ImageMenuView items built from BitmapSource arrays, where null
 * entries become thin separators. Children are indexed as favourite copies at 0 to
 * favoriteCount-1, then a divider, then the full list, and the find methods offset their index to
 * match. Taps go through menuClickedListener, which reports to the sub-menu listener and then
 * updates the single selection that setMenuSelected keeps. selectItem does the same for choices
 * made by code.
 */
package com.belrorix.filter.http.datasource.task;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belrorix.filter.roles.upfetch.ImageMenuView;

import java.util.ArrayList;

import app.bitmap.BitmapSource;
import listeners.SubMenuChangeListener;
import menu.MenuItemListener;

/**
 * A horizontal strip of ImageMenuViews, one per item (a null item is a separator). Favourite
 * copies sit in front of favoriteDivider at children 0..favoriteCount-1. One item is selected at a
 * time; a tap reports the item to the listener as a user choice.
 */
public class SubMenuContainer extends HorizontalScrollView implements ImageMenuView.OnFavoriteChangeListener {
    public ViewGroup menuLayout;
    public int favoriteCount;
    public ImageMenuView favoriteDivider;
    public ImageMenuView selectedItem;
    public SubMenuChangeListener subMenuChangedListener;
    public MenuItemListener itemListener;
    public ImageMenuView.OnFavoriteChangeListener favoriteChangeListener;
    public int imageMenuLayout;
    public boolean selectionStyleAlpha;
    public ColorStateList iconTint;

    /**
     * Shared by every item view; separators get no click listener and are not clickable.
     */
    public ImageMenuView.OnMenuClickedListener menuClickedListener = (menu, item) -> {
        if (item == null) {
            return;
        }
        if (subMenuChangedListener != null) {
            // true marks the change as a user tap; selectItem passes false.
            subMenuChangedListener.onSubMenuChanged(menu, item, true);
        }
        // Negative ids are switches (their listener keeps their state), not choices.
        if (item.id >= 0) {
            setMenuSelected(menu, true);
        }
    };

    public SubMenuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A WRAP_CONTENT width lets the row grow past the view's own width so it can scroll.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(layout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        menuLayout = layout;
        // Kept as its own view; the index arithmetic below assumes it sits at index favoriteCount
        // whenever favourites exist.
        favoriteDivider = createSeparator();
    }

    public void setImageMenuLayout(int layoutRes) {
        imageMenuLayout = layoutRes;
    }

    public void setOnSubMenuChangedListener(SubMenuChangeListener listener) {
        subMenuChangedListener = listener;
    }

    public void setFavoriteChangeListener(ImageMenuView.OnFavoriteChangeListener listener) {
        favoriteChangeListener = listener;
    }

    /** Unselected items are shown half transparent instead of unselected-state drawables. */
    public void setSelectionStyleAlpha(boolean alpha) {
        selectionStyleAlpha = alpha;
    }

    /** Replaces the items (null clears them); with tint, the icons take the colour resource. */
    public void setItems(BitmapSource[] items, boolean tint, int colorRes) {
        menuLayout.removeAllViews();
        // Reset together with the children, so the index offsets and the selection never point at
        // removed views.
        favoriteCount = 0;
        selectedItem = null;
        // Computed before the loop because createImageMenu copies iconTint into each new menu.
        iconTint = tint ? ColorStateList.valueOf(getContext().getColor(colorRes)) : null;
        if (items == null) {
            return;
        }
        for (BitmapSource item : items) {
            if (item == null) {
                // Separators get no item and no listeners, so the find methods and markNewItems
                // skip them.
                menuLayout.addView(createSeparator(), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                continue;
            }
            ImageMenuView menu = createImageMenu();
            menu.setItem(item);
            menu.setOnFavoriteChangeListener(this);
            menu.setOnMenuClickedListener(menuClickedListener);
            menuLayout.addView(menu);
        }
    }

    /** A menu view from the item layout; without one, a bare view that shows just the icon. */
    public ImageMenuView createImageMenu() {
        ImageMenuView menu;
        if (imageMenuLayout != 0) {
            menu = (ImageMenuView) LayoutInflater.from(getContext()).inflate(imageMenuLayout, menuLayout, false);
        } else {
            menu = new ImageMenuView(getContext());
            // 56 dp in px, for example 112 px at density 2.
            menu.setLayoutParams(new LinearLayout.LayoutParams((int) (56 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT));
        }
        menu.iconTint = iconTint;
        if (selectionStyleAlpha) {
            // Starts dimmed; setMenuSelected raises it to full opacity when the item is selected.
            menu.setAlpha(0.5f);
        }
        return menu;
    }

    private ImageMenuView createSeparator() {
        ImageMenuView separator = new ImageMenuView(getContext());
        // A 2 dp minimum width, a solid background colour and no click handling.
        separator.setMinimumWidth((int) (2 * getResources().getDisplayMetrics().density));
        separator.setBackgroundColor(0x80808080);
        separator.setClickable(false);
        separator.setLongClickable(false);
        return separator;
    }

    @Override
    public boolean onFavoriteChanged(ImageMenuView menu, boolean isSetFavorite, boolean actionFromTab) {
        // Without a forwarding listener the change is reported as not accepted (false).
        return favoriteChangeListener != null && favoriteChangeListener.onFavoriteChanged(menu, isSetFavorite, actionFromTab);
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    /** Ids of the favourite copies, in menu order; null when there are none. */
    public ArrayList<Integer> getFavorites() {
        // Returns null, not an empty list, so callers must check for null.
        if (favoriteCount == 0) {
            return null;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < favoriteCount; i++) {
            // Reads only the first favoriteCount children and expects each of them to hold an
            // item.
            ids.add(((ImageMenuView) menuLayout.getChildAt(i)).getItem().id);
        }
        return ids;
    }

    public BitmapSource getSelectedItem() {
        return selectedItem == null ? null : selectedItem.getItem();
    }

    /** The menu showing item among the favourite copies, or in the full list after them. */
    public ImageMenuView findMenu(BitmapSource item, boolean inFavorites) {
        if (item == null) {
            return null;
        }
        // The full list starts after the favourites and the divider: with 3 favourites it starts
        // at index 4, and with none at 0.
        int start = inFavorites ? 0 : (favoriteCount > 0 ? favoriteCount + 1 : 0);
        int end = inFavorites ? favoriteCount : menuLayout.getChildCount();
        for (int i = start; i < end; i++) {
            ImageMenuView menu = (ImageMenuView) menuLayout.getChildAt(i);
            // Matches by id, so a different BitmapSource with the same id is found; separators
            // have no item and are passed over.
            if (menu.getItem() != null && menu.getItem().id == item.id) {
                return menu;
            }
        }
        return null;
    }

    public FrameLayout findItemLayout(BitmapSource item, boolean inFavorites) {
        return findMenu(item, inFavorites);
    }

    /** The menu of the item at this position of the full list (separators count). */
    public ImageMenuView findItem(int position) {
        // Uses the same offset as findMenu: with 3 favourites, position 2 maps to child 6. A
        // negative or past-the-end position gives null.
        int index = (favoriteCount > 0 ? favoriteCount + 1 : 0) + position;
        if (position < 0 || index >= menuLayout.getChildCount()) {
            return null;
        }
        return (ImageMenuView) menuLayout.getChildAt(index);
    }

    public ImageMenuView findItem(BitmapSource item) {
        return findMenu(item, false);
    }

    /** Marks the items whose id is listed as new; returns how many were marked. */
    public int markNewItems(ArrayList<Integer> ids) {
        int count = 0;
        // Scans every child, favourite copies included, so an id present both as a favourite and
        // in the full list counts twice.
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            ImageMenuView menu = (ImageMenuView) menuLayout.getChildAt(i);
            BitmapSource item = menu.getItem();
            // Also clears the badge on items whose id is not listed.
            boolean isNew = item != null && ids.contains(item.id);
            menu.setNewItemVisible(isNew);
            if (isNew) {
                count++;
            }
        }
        return count;
    }

    public void setMenuSelected(ImageMenuView menu, boolean selected) {
        if (selected) {
            // Selecting a new menu first deselects the old one, which also reports it to
            // itemListener.
            if (selectedItem != null && selectedItem != menu) {
                setMenuSelected(selectedItem, false);
            }
            selectedItem = menu;
        } else {
            if (selectedItem == menu) {
                selectedItem = null;
            }
            // Reported on every deselect, even for a menu that was not the selected one.
            if (itemListener != null) {
                itemListener.onItemUnselected(menu);
            }
        }
        menu.setSelected(selected);
        // In alpha style the selected menu is fully opaque and the rest are at 0.5.
        if (selectionStyleAlpha) {
            menu.setAlpha(selected ? 1f : 0.5f);
        }
    }

    public void clearSelection() {
        if (selectedItem != null) {
            setMenuSelected(selectedItem, false);
        }
    }

    /** Reports the menu's item to the listener as a choice made by code, then selects it. */
    public void selectItem(ImageMenuView menu) {
        if (menu == null) {
            return;
        }
        if (subMenuChangedListener != null) {
            // false marks a choice made by code, unlike the tap path.
            subMenuChangedListener.onSubMenuChanged(menu, menu.getItem(), false);
        }
        setMenuSelected(menu, true);
    }
}
