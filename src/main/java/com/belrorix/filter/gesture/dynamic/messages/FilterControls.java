/*
 * Base editor controls built around a call order. attachView sets the context, inflates the layout
 * and finds the image view. bind then stores the buttons and builds the seek bar. showItem and
 * showItems merge edited effects into the shared ImageState layer list, mark it changed and
 * re-apply it. The effect under edit is read by getCurrentItem as a cached copy of its layer-list
 * entry, so edits act on that copy until showItems writes it back. Type checks on the concrete
 * class choose arrow placement, whether a seek bar is shown and whether the editor counts as
 * standard.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import sweet.selfie.filters.snap.R;

/**
 * Base class for a filter's editing controls. Each change is applied to the shared layer list held
 * by the ImageState instance.
 */
public class FilterControls implements SeekBar.OnSeekBarChangeListener, SwapButton.SwapListener, GestureEvent {
    public Context context;
    /**
     * Tri-state value that stays -1 until getCurrentItem first sees a current effect, then becomes
     * 1 or 0 from that effect's active flag. Nothing here resets it to -1.
     */
    public byte flag = -1;
    public FrameLayout container;
    public ImageShow imageShow;
    public int kind;
    /**
     * Set to true only by the three-argument constructor. When true, every showItems call marks
     * ImageState dirty.
     */
    public boolean refreshOnChange = false;
    public TextView label = null;
    public Button titleButton = null;
    /**
     * Copy of the layer-list entry under edit, filled lazily by getCurrentItem. Setting it to null
     * forces a fresh copy on the next read.
     */
    public FilterEffect cachedItem = null;
    public Button primaryButton = null;
    public Button secondaryButton = null;
    public SeekBar seekBar = null;
    public View panelView = null;
    /**
     * layoutId and viewId drive attachView; the one-argument constructor leaves both at 0.
     */
    public int layoutId;
    public int viewId;
    public View parentView;
    public EffectRenderer renderer;
    public editor.ActionEvent control;
    public events.ActionEvent changeEvent;

    public FilterControls(int i) {
        this.kind = i;
    }

    public FilterControls(int kind, int layoutId, int viewId) {
        this(kind);
        this.layoutId = layoutId;
        this.viewId = viewId;
        this.refreshOnChange = true;
    }

    /**
     * Screens narrower than 360dp have room for one bar only; what it edits is chosen from a menu.
     */
    public static boolean isLegacy(Context context) {
        // For example, a smallest width of 320dp gives true and 360dp gives false.
        return context.getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    /**
     * Inflates the editor's layout into the frame; its view viewId (or else its first ImageShow)
     * shows the image.
     */
    public void attachView(Context context, FrameLayout frameLayout) {
        // init runs first so that context is set before updateLabel and refreshTitle read it.
        init(context, frameLayout);
        frameLayout.removeAllViews();
        // The layout is inflated with attachToRoot false and then added after all earlier children
        // were removed, so the frame holds only this editor's layout.
        this.parentView = LayoutInflater.from(context).inflate(this.layoutId, frameLayout, false);
        frameLayout.addView(this.parentView);
        View view = this.parentView.findViewById(this.viewId);
        // If viewId is absent or is not an ImageShow, the whole layout is searched. imageShow can
        // still end up null, which attachLayout and release check for.
        this.imageShow = view instanceof ImageShow ? (ImageShow) view : findImageShow(this.parentView);
        this.panelView = this.imageShow;
        this.renderer = EffectRenderer.getActive();
    }

    public void setupApplyButton(LinearLayout linearLayout) {
    }

    public void refreshRepresentation() {
        // Clearing the cache makes getCurrentItem copy the current entry from the layer list
        // again.
        this.cachedItem = null;
        getCurrentItem();
        updateFilterName();
    }

    public void updateFilterName() {
    }

    public void setupControls(View editorView, View panel) {
        createSeekBar(editorView, panel);
    }

    public int getIconResId() {
        return 0;
    }

    public int getDisabledIconResId() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public static void uppercaseMenuTitles(Menu menu) {
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            item.setTitle(item.getTitle().toString().toUpperCase());
        }
    }

    public void attachLayout(LinearLayout linearLayout) {
        // updateArrow dereferences titleButton, so bind must have run before this.
        updateArrow(isRtl());
        ImageShow imageShow = this.imageShow;
        if (imageShow != null) {
            imageShow.bindLayout(linearLayout);
        }
    }

    public void refreshTitle() {
        // Forces a fresh copy so the title shows the layer list's current entry.
        this.cachedItem = null;
        FilterEffect currentItem = getCurrentItem();
        // Nothing changes when there is no current effect, no secondary button, or a name resource
        // of 0.
        if (currentItem == null || this.secondaryButton == null || currentItem.getNameResId() == 0) {
            return;
        }
        this.secondaryButton.setText(this.context.getString(currentItem.getNameResId()).toUpperCase());
        updateLabel();
    }

    /**
     * The marker is set as the end drawable only when rtl is true. Otherwise the button has no
     * compound drawables.
     */
    public void updateArrow(boolean rtl) {
        this.titleButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, rtl ? R.drawable.vswfqefiltershow_menu_marker_rtl : 0, 0);
    }

    public void bind(View editorView, View panel, Button button, Button nameButton, TextView textView) {
        // titleButton and primaryButton are the same button, so updateArrow and updateLabel both
        // act on it.
        this.titleButton = button;
        this.secondaryButton = nameButton;
        this.primaryButton = button;
        this.label = textView;
        // Each bind starts with ImageState clean; later showItems calls may mark it dirty again.
        Utils.ImageState.getInstance().setDirty(false);
        setupControls(editorView, panel);
    }

    public void createSeekBar(View editorView, View panel) {
        Context context = panel.getContext();
        // With attachToRoot true, inflate returns panel itself, so panel must be a LinearLayout,
        // and the seek bar is looked up among all its children.
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vswfqefiltershow_seekbar, (ViewGroup) panel, true);
        this.seekBar = linearLayout.findViewById(R.id.primarySeekBar);
        this.seekBar.setOnSeekBarChangeListener(this);
        // The bar is hidden first and shown only in portrait when this editor type has a seek bar,
        // so landscape always leaves it gone.
        this.seekBar.setVisibility(View.GONE);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && hasSeekBar()) {
            this.seekBar.setVisibility(View.VISIBLE);
        }
        if (this.primaryButton != null) {
            updateArrow(isRtl());
        }
    }

    public void updateLabel() {
        String string;
        if (this.primaryButton != null) {
            FilterEffect filterEffect = this.cachedItem;
            // Uses the cached copy as it stands without refreshing it. A missing item or a name
            // resource of -1 gives an empty title. label must be non-null whenever primaryButton
            // is.
            if (filterEffect == null || filterEffect.getNameResId() == -1) {
                string = "";
            } else {
                string = this.context.getString(this.cachedItem.getNameResId());
            }
            this.primaryButton.setText(string);
            this.label.setText(getValueText());
        }
    }

    public String getValueText() {
        return Integer.toString(-1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void showCurrent() {
        showItem(getCurrentItem());
    }

    public void showItem(FilterEffect filterEffect) {
        ArrayList<FilterEffect> arrayList = new ArrayList<>(1);
        // With no current effect there is nothing to store; the list is still applied.
        if (filterEffect != null) {
            arrayList.add(filterEffect);
        }
        showItems(arrayList);
    }

    public void showItems(Collection<FilterEffect> collection) {
        // Each effect is matched with indexOf: a match is overwritten in place by copyFrom,
        // otherwise a copy is appended, so the caller's own objects never enter the list.
        LayerList layerList = Utils.ImageState.getInstance().getLayerList();
        Objects.requireNonNull(layerList);
        for (FilterEffect filterEffect : collection) {
            int index = layerList.indexOf(filterEffect);
            if (index != -1) {
                layerList.effects.elementAt(index).copyFrom(filterEffect);
            } else {
                layerList.add(filterEffect.copy());
            }
        }
        // The label refresh, dirty flag, notification and re-apply run once after the merge, even
        // for an empty collection.
        if (this.primaryButton != null) {
            updateLabel();
        }
        if (this.refreshOnChange) {
            Utils.ImageState.getInstance().setDirty(true);
        }
        Utils.ImageState.getInstance().notifyChanged();
        // apply runs after observers are notified and renders the merged list into the shared
        // render state.
        layerList.apply(Utils.ImageState.getInstance().renderState);
    }

    public void init(Context context, FrameLayout frameLayout) {
        this.context = context;
        this.container = frameLayout;
        this.cachedItem = null;
    }

    public void release() {
        // Detaches the image view from ImageState's observers and resets its touch state. Without
        // an image view nothing happens.
        ImageShow imageShow = this.imageShow;
        if (imageShow != null) {
            Objects.requireNonNull(imageShow);
            Utils.ImageState.getInstance().observers.remove(imageShow);
            imageShow.touchState.reset();
        }
    }

    public void refresh() {
        showCurrent();
    }

    public final ImageShow findImageShow(View view) {
        // Depth-first search in child order in which the first ImageShow found wins. A view that
        // is neither an ImageShow nor a ViewGroup yields null.
        if (view instanceof ImageShow) {
            return (ImageShow) view;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ImageShow) {
                return (ImageShow) childAt;
            }
            if (childAt instanceof ViewGroup) {
                ImageShow found = findImageShow(childAt);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public FilterEffect getCurrentItem() {
        FilterEffect entry;
        // A new lookup happens only when nothing is cached. The copy is null when there is no
        // current effect or the effect is not in the list, and a null result causes another lookup
        // on the next call.
        if (this.cachedItem == null) {
            LayerList layerList = Utils.ImageState.getInstance().getLayerList();
            FilterEffect current = Utils.ImageState.getInstance().currentEffect;
            Objects.requireNonNull(layerList);
            FilterEffect copy = null;
            if (current != null) {
                int index = layerList.indexOf(current);
                if (index != -1) {
                    entry = layerList.effects.elementAt(index);
                } else {
                    entry = null;
                }
                if (entry != null) {
                    copy = entry.copy();
                }
            }
            this.cachedItem = copy;
            // The flag comes from the current effect even when the list does not contain that
            // effect.
            if (this.flag == -1 && current != null) {
                this.flag = current.active ? (byte) 1 : (byte) 0;
            }
        }
        return this.cachedItem;
    }

    public boolean isRtl() {
        // Only DropdownControls editors get true here, which makes updateArrow put the marker at
        // the end of the title button.
        return this instanceof DropdownControls;
    }

    public boolean hasSeekBar() {
        // Only ButtonOnlyControls editors lack a seek bar, and only FilterNameEditor editors are
        // non-standard.
        return !(this instanceof ButtonOnlyControls);
    }

    public boolean isStandard() {
        return !(this instanceof FilterNameEditor);
    }
}
