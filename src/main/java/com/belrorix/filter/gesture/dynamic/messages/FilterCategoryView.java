/*
 * Renders one entry of a category strip and turns its clicks, long presses and drags into calls on
 * the hosting FilterShowActivity and the owning CategoryAdapter. onDraw draws a circle for a type
 * 3 item; otherwise it draws the item's rendered bitmap, a selection overlay when the view's tag
 * equals adapter.selectedPosition, and a badge for favorite items. Touches go to the framework
 * first, then to a GestureDetector, and may start a drag once movement along the view's
 * orientation passes touchSlop. A click picks an action by item type; selectItem moves the
 * adapter's selection, redraws both views and scrolls a HorizontalScrollView parent to show this
 * view. The view's context must be a FilterShowActivity and its tag must hold its Integer
 * position.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import app.filter.ui3.Selectable;

import com.belrorix.filter.loadmore.component.configs.FilterRotateRepresentation;

import sweet.selfie.filters.snap.R;
import dialog.NoticeDialogFragment;

public class FilterCategoryView extends IconView implements
        View.OnClickListener, Selectable {

    public CategoryAdapter adapter;
    public CategoryItem item;
    public int thumbMargin;
    public Paint fillPaint;
    public Paint strokePaint;
    public GestureDetector gestureDetector;
    /**
     * Time in milliseconds of the last accepted rotate or mirror click, used by onClick for its
     * 550 ms throttle.
     */
    public long lastClickTime;
    public Paint overlayPaint;
    public Drawable overlayBackground;
    public Drawable favoriteIcon;
    /**
     * Overlay icon, decoded only while this view is selected and recycled and cleared in onDraw
     * once it is not.
     */
    public Bitmap iconBitmap;
    public boolean dragEnabled = false;
    /**
     * Movement in pixels along the orientation axis that a drag must exceed before onTouchEvent
     * starts a category drag.
     */
    public float touchSlop = 20;
    public Paint circlePaint = new Paint();
    public int selectionColor = -1;
    public int spacerColor = -1;
    /**
     * Touch-down position saved only while dragEnabled; ACTION_MOVE measures from it and
     * startCategoryDrag receives it.
     */
    public float downX = 0;
    public float downY = 0;
    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here makes the detector report ACTION_DOWN as handled, and
            // onTouchEvent returns that result, so the view keeps receiving the rest of the
            // gesture.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) { }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls and flings are left unhandled so the detector's result stays false for them.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.d("CategoryView", "onLongPress");
            // The cast needs the context to be a FilterShowActivity; both the activity and the
            // adapter hear about the long press.
            FilterShowActivity activity = (FilterShowActivity) getContext();
            activity.onCategoryTouch(FilterCategoryView.this, e.getX(), e.getY());
            adapter.onItemLongPressed(FilterCategoryView.this, item);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    public FilterCategoryView(Context context) {
        super(context);
        setOnClickListener(this);
        Resources resources = getResources();
        thumbMargin = resources.getDimensionPixelSize(R.dimen.thumbnail_margin);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        selectionColor = resources.getColor(R.color.filtershow_category_selection);
        spacerColor = resources.getColor(R.color.filter_spacer);
        fillPaint.setColor(selectionColor);
        strokePaint = new Paint(fillPaint);
        strokePaint.setColor(0xa0a03da5);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(thumbMargin);
        int smallMargin = thumbMargin / 2;
        // The detector is set up here; onTouchEvent feeds it every event.
        gestureDetector = new GestureDetector(context, gestureListener);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(Color.WHITE);
        overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        overlayPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the canvas already has content, so the white
        // corner triangle in onDraw appears only over the drawn thumbnail.
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Loaded once here; onDraw loads it again if it is null when the selection overlay is
        // needed.
        overlayBackground = ResourcesCompat.getDrawable(getResources(),
                R.drawable.vswfqefilter_overlay_background, null);
    }

    @Override
    public boolean isSpecialItem() {
        // Types 1 and 2 count as special; a view with no item yet is never special.
        if (item == null) {
            return false;
        }
        if (item.type == 1) {
            return true;
        }
        if (item.type == 2) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isFixedItem() {
        // A type 2 item is always fixed; otherwise the result depends only on the inherited mode
        // field.
        if (item != null && item.type == 2) {
            return true;
        }
        return mode == 1;
    }

    @Override
    public void delete() {
        adapter.remove(item);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (item != null) {
            // spacer item
            if (item.type == 3) {
                // Reset before each draw so that no paint state from an earlier draw carries over.
                circlePaint.reset();
                circlePaint.setAntiAlias(true);
                circlePaint.setColor(spacerColor);
                // The radius is a third of the cross-axis size; for example, a horizontal 90x120
                // view gets a circle at (45, 60) with radius 40.
                if (getOrientation() == LinearLayout.HORIZONTAL) {
                    canvas.drawCircle(
                            getWidth() / 2,
                            getHeight() / 2,
                            getHeight() / 3,
                            circlePaint);
                } else {
                    canvas.drawCircle(getWidth() / 2,
                            getHeight() / 2,
                            getWidth() / 3,
                            circlePaint);
                }
                // Returning early means a spacer never shows the selection overlay or the favorite
                // badge.
                return;
            }
            // The bitmap is rendered again at the current view size on every draw; if it is still
            // null, the bitmap set earlier stays in use.
            item.renderBitmap(new Rect(0, 0, getWidth(), getHeight()));
            if (item.bitmap != null) {
                setBitmap(item.bitmap);
            }
        }
        super.onDraw(canvas);
        // Unboxes the view's tag, so the tag must be a non-null Integer that holds this view's
        // adapter position.
        boolean isSelected = ((Integer) getTag()) == adapter.selectedPosition;
        if (isSelected) {
            // draw the selection overlay
            Rect bounds = getBitmapBounds();
            if (!item.fullImage) {
                // A tall cropped thumbnail gets a square overlay centered vertically: with bounds
                // 0..80 wide and 0..120 tall, centerY is 60, so top becomes 20 and bottom 100.
                if (bounds.width() < bounds.height()) {
                    // portrait
                    bounds.top = bounds.centerY() - bounds.width() / 2;
                    bounds.bottom = bounds.top + bounds.width();
                }
            }
            if (iconBitmap == null || iconBitmap.isRecycled()) {
                iconBitmap = BitmapFactory.decodeResource(getResources(),
                        item.representation.overlayId);
            }
            if (overlayBackground == null) {
                overlayBackground = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.vswfqefilter_overlay_background, null);
            }
            overlayBackground.setBounds(bounds.left, bounds.top, bounds.right,
                    bounds.bottom);
            overlayBackground.draw(canvas);
            Matrix resizer = new Matrix();
            // CENTER scales the icon to fit inside the bounds without changing its aspect ratio
            // and centers it.
            resizer.setRectToRect(
                    new RectF(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()),
                    new RectF(bounds),
                    Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(iconBitmap, resizer, null);
        } else { // release the selection icon
            // Frees the icon as soon as the view is drawn unselected; the next selection decodes
            // it again.
            if (iconBitmap != null) {
                if (!iconBitmap.isRecycled()) {
                    iconBitmap.recycle();
                }
                iconBitmap = null;
            }
        }

        // A view drawn before the adapter sets its item gets no badge.
        if (item != null && item.favorite) {
            // The badge is a square an eighth of the bitmap width, set in from the corner by half
            // its size: a 96 px wide bitmap gives a 12 px icon at offset 6.
            Rect bounds = getBitmapBounds();
            int iconSize = bounds.width() / 8;
            int offset = iconSize / 2;
            if (offset < 0) {
                offset = 0;
            }
            // Full-image thumbnails also get a white right triangle with legs of three icon sizes
            // in the top-left corner, which sits behind the badge.
            if (item.fullImage) {
                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.moveTo(bounds.left, bounds.top);
                path.lineTo(bounds.left + 3 * iconSize, bounds.top);
                path.lineTo(bounds.left, bounds.top + 3 * iconSize);
                path.lineTo(bounds.left, bounds.top);
                path.close();
                canvas.drawPath(path, overlayPaint);
            }
            if (favoriteIcon == null) {
                favoriteIcon = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.vswfqeic_favorite, null);
            }
            favoriteIcon.setBounds(bounds.left + offset, bounds.top + offset,
                    bounds.left + offset + iconSize, bounds.top + offset
                            + iconSize);
            favoriteIcon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so that View click handling still fires on ACTION_UP; the
        // gesture detector's result then replaces its return value.
        boolean result = super.onTouchEvent(event);
        FilterShowActivity activity = (FilterShowActivity) getContext();
        if (gestureDetector != null) {
            result = gestureDetector.onTouchEvent(event);
        }
        // Every finger lift reports its position to the activity, whether or not a drag is
        // enabled.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            activity.onCategoryTouch(this, event.getX(),
                    event.getY());
        }
        if (dragEnabled) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
                downX = event.getX();
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // Lifting the finger puts any translation applied during a drag back to zero.
                setTranslationX(0);
                setTranslationY(0);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Only the axis of the orientation counts: a horizontal view uses x and ignores y,
                // and a vertical view uses y.
                float dx = 0;
                float dy = event.getY() - downY;
                if (getOrientation() == LinearLayout.HORIZONTAL) {
                    dx = event.getX() - downX;
                    dy = 0;
                }
                float delta = Math.abs(getOrientation() == LinearLayout.HORIZONTAL ? dx : dy);
                // For example, a horizontal view touched at x=10 and moved to x=35 has delta 25,
                // which is above 20, so the drag starts; each later move past the slop calls
                // startCategoryDrag again.
                if (delta > touchSlop) {
                    activity.startCategoryDrag(
                            FilterCategoryView.this, downX, downY);
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        FilterShowActivity activity = (FilterShowActivity) getContext();

        // Type 2 opens a notice dialog instead of selecting, and type 3 spacers ignore clicks.
        if (item.type == 2) {
            NoticeDialogFragment dialogFragment = new NoticeDialogFragment();
            dialogFragment.show(activity.getSupportFragmentManager(), "NoticeDialogFragment");
        } else if (item.type == 3) {
            // Do nothing
        } else {
            // For rotate and mirror, a click within 550 ms of the last accepted one is dropped;
            // clicks at 1000 and 1400 ms accept only the first, because lastClickTime changes only
            // on accepted clicks.
            if (item.representation instanceof FilterRotateRepresentation
                    || item.representation instanceof FilterMirrorRepresentation) {
                // rotate and mirror clicks are throttled
                if (System.currentTimeMillis() - lastClickTime > 550) {
                    selectItem(activity);
                    lastClickTime = System.currentTimeMillis();
                }
            } else {
                selectItem(activity);
            }
        }
    }

    public final void selectItem(FilterShowActivity activity) {
        // The representation is shown first, so categories 3, 4 and 5 still apply it even though
        // they keep no selection.
        activity.showRepresentation(item.representation, true);
        int category = adapter.category;
        if (category == 3
                || category == 4
                || category == 5) {
            return;
        }
        int selectedId = adapter.selectedPosition;
        // The tag must hold an Integer position; -1 in selectedPosition means nothing was selected
        // before.
        adapter.selectedPosition = (int) getTag();
        if (selectedId != -1) {
            // Redrawing the old position removes its overlay and lets it recycle its icon, and
            // redrawing the new position draws the overlay here.
            adapter.invalidateView(selectedId);
        }
        adapter.invalidateView(adapter.selectedPosition);
        View v = adapter.container;
        // scroll the parent so that this view is fully visible
        if (v instanceof CategoryTrack) {
            CategoryTrack track = (CategoryTrack) v;
            HorizontalScrollView scrollView = null;
            if (track.getParent() instanceof HorizontalScrollView) {
                scrollView = (HorizontalScrollView) track.getParent();
            }
            if (scrollView != null) {
                Rect bounds = new Rect();
                // The drawing rect is the visible window in scroll coordinates; with a visible
                // range of 0..300, a view at x=280 that is 60 wide ends at 340, so scrollX becomes
                // 40 and its right edge is brought into view.
                scrollView.getDrawingRect(bounds);
                float x = getX();
                float right = x + getWidth();
                if (right > bounds.right) {
                    scrollView.setScrollX((int) right - bounds.width());
                } else if (x < bounds.left) {
                    // A view cut off on the left is scrolled so that its left edge sits at the
                    // visible start.
                    scrollView.setScrollX((int) x);
                }
            }
        }
    }

}
