/*
 * Shows and hides a subclass-supplied submenu view, wires open and close buttons to it, and tells
 * toggleListener about every real visibility change. Visibility is read from the view each time
 * rather than kept in a flag, so it cannot fall out of step with the screen. onBackPressed lets a
 * host close the submenu on back. The class also offers id lookups over BitmapSource arrays for
 * subclasses.
 */
package menu;

import android.app.Activity;
import android.view.View;

import com.belrorix.filter.http.datasource.task.SubMenuContainer;
import com.belrorix.filter.roles.upfetch.ImageMenuView;

import app.bitmap.BitmapSource;

/**
 * Base of the submenu controllers: one button opens or closes the submenu, a close button hides
 * it, and toggleListener hears every change.
 */
public abstract class BaseMenuController {
    public Activity activity;
    public View rootView;
    public ToggleListener toggleListener;
    public boolean autoShow;

    public BaseMenuController(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    /**
     * May return null; the visibility methods then report the submenu as hidden and change
     * nothing.
     */
    public abstract View getSubMenuView();

    /** A click on openButton toggles the submenu, a click on closeButton hides it; null views are skipped. */
    public void setupMenu(View openButton, View closeButton) {
        if (openButton != null) {
            openButton.setOnClickListener(v -> toggleMenu());
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> setSubMenuVisible(false));
        }
    }

    public boolean isSubMenuVisible() {
        View submenu = getSubMenuView();
        return submenu != null && submenu.getVisibility() == View.VISIBLE;
    }

    public void toggleMenu() {
        setSubMenuVisible(!isSubMenuVisible());
    }

    /**
     * Returns early when the view is missing or already in the wanted state, so the listener hears
     * only real changes.
     */
    public void setSubMenuVisible(boolean visible) {
        View submenu = getSubMenuView();
        if (submenu == null || isSubMenuVisible() == visible) {
            return;
        }
        // Hiding uses GONE, so the submenu also gives up its layout space.
        submenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (toggleListener != null) {
            toggleListener.onToggleChanged(submenu, visible);
        }
    }

    /** Hides a shown submenu; returns whether there was one to hide. */
    public boolean onBackPressed() {
        if (isSubMenuVisible()) {
            setSubMenuVisible(false);
            return true;
        }
        return false;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /** Selects the menu as a programmatic (not user) choice. */
    public void selectMenu(SubMenuContainer container, ImageMenuView menu) {
        container.selectItem(menu);
    }

    /**
     * Returns null when no entry has the id; with duplicate ids the first match wins.
     */
    public BitmapSource findItem(BitmapSource[] items, int id) {
        int index = indexOf(items, id);
        return index < 0 ? null : items[index];
    }

    public int indexOf(BitmapSource[] items, int id) {
        // A null array counts as empty and null entries are skipped; for ids {3, 5} and id 5, the
        // result is 1.
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i] != null && items[i].id == id) {
                return i;
            }
        }
        return -1;
    }
}
