/*
 * A submenu item view that holds one BitmapSource and routes input: a tap reports the item to the
 * click listener, and a long press flips the favourite star and asks the favourite listener.
 * setItem fills the icon and name children found by id, creating an icon itself when the view has
 * no children. The favourite state lives in favorite and is mirrored by the star's visibility;
 * setFavorite notifies with actionFromTab false, the long press with true, and
 * setFavoriteVisibility notifies no one.
 */
package com.belrorix.filter.roles.upfetch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.bitmap.BitmapSource;
import sweet.selfie.filters.snap.R;

/**
 * One item of a submenu: the item's icon (menu_image), its name (menu_text, optional), a "new"
 * dot (menu_new) and a favourite star (menu_favorite). A long press toggles the favourite.
 */
public class ImageMenuView extends FrameLayout {
    public interface OnFavoriteChangeListener {
        /**
         * The returned value becomes the long-click listener's result, so true consumes the press.
         */
        boolean onFavoriteChanged(ImageMenuView menu, boolean isSetFavorite, boolean actionFromTab);
    }

    public interface OnMenuClickedListener {
        void onItemClicked(ImageMenuView menu, BitmapSource item);
    }

    public BitmapSource item;
    public View newItemView;
    public boolean favorite;
    public ColorStateList iconTint;
    public OnFavoriteChangeListener favoriteChangeListener;
    public OnMenuClickedListener menuClickedListener;

    public ImageMenuView(Context context) {
        this(context, null);
    }

    public ImageMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fires even when item is null, passing null on to the listener.
        setOnClickListener(v -> {
            if (menuClickedListener != null) {
                menuClickedListener.onItemClicked(this, item);
            }
        });
        setOnLongClickListener(v -> {
            // Returning false leaves the press unconsumed, so without a listener or an item the
            // star never changes.
            if (favoriteChangeListener == null || item == null) {
                return false;
            }
            // The star flips before the listener runs, so the listener already sees the new
            // favorite value; it stays flipped whatever the listener returns.
            setFavoriteVisibility(!favorite);
            return favoriteChangeListener.onFavoriteChanged(this, favorite, true);
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only found in inflated layouts; a view built in code keeps null here, and
        // setNewItemVisible then does nothing.
        newItemView = findViewById(R.id.menu_new);
    }

    public BitmapSource getItem() {
        return item;
    }

    /** Shows the item's icon and name. */
    public void setItem(BitmapSource item) {
        this.item = item;
        ImageView icon = findViewById(R.id.menu_image);
        // The icon is created only when the view is empty and has an item; later calls find it by
        // id, so it is never added twice.
        if (icon == null && item != null && getChildCount() == 0) {
            // A bare menu view (a share button) gets an icon view of its own.
            icon = new ImageView(getContext());
            icon.setId(R.id.menu_image);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (icon != null) {
            // Items that make their own picture (stickers, hashtags) show it; others their drawable.
            android.graphics.Bitmap bitmap = item == null ? null : item.loadBitmap(getContext());
            if (bitmap != null) {
                icon.setImageBitmap(bitmap);
            } else if (item != null && item.drawableId != 0) {
                icon.setImageResource(item.drawableId);
            } else {
                icon.setImageDrawable(null);
            }
            // Applied on every call, so a null iconTint clears any tint set earlier.
            icon.setImageTintList(iconTint);
        }
        TextView name = findViewById(R.id.menu_text);
        if (name != null) {
            name.setText(item == null ? null : item.getPreview(getContext()));
        }
    }

    public void setNewItemVisible(boolean visible) {
        if (newItemView != null) {
            newItemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Sets the favourite state; a change is reported to the listener as not coming from the user. */
    public void setFavorite(boolean favorite) {
        // Compared before the star is updated, because setFavoriteVisibility overwrites the field.
        boolean changed = this.favorite != favorite;
        setFavoriteVisibility(favorite);
        if (changed && favoriteChangeListener != null) {
            favoriteChangeListener.onFavoriteChanged(this, favorite, false);
        }
    }

    /** Sets the favourite state and its star without telling anyone. */
    public void setFavoriteVisibility(boolean favorite) {
        this.favorite = favorite;
        View star = findViewById(R.id.menu_favorite);
        if (star != null) {
            star.setVisibility(favorite ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnFavoriteChangeListener(OnFavoriteChangeListener listener) {
        favoriteChangeListener = listener;
    }

    public void setOnMenuClickedListener(OnMenuClickedListener listener) {
        menuClickedListener = listener;
    }
}
