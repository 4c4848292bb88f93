/*
 * Runs the logo submenu and stamps the chosen logo onto captured bitmaps. The constructor fills
 * the logo container from LogoConfig.logos, registers this object for its change events and wires
 * the open and close buttons through setupMenu. When a logo is picked, onSubMenuChanged updates
 * the logo button, stores the logo's index under "pref_photo_logo_index" in the default shared
 * preferences and asks the host to re-apply and allow saving. Later, applyLogo reads that same
 * preference and draws the stored logo into the bottom-right corner, with computeLogoBounds
 * placing it.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.belrorix.filter.http.datasource.task.SubMenuContainer;
import com.belrorix.filter.roles.upfetch.ImageMenuView;

import app.bitmap.BitmapSource;
import callback.LogoListener;
import listeners.SubMenuChangeListener;
import logos.LogoConfig;
import menu.BaseMenuController;
import app.filter.ui3.PhotoViewHostListener;

import sweet.selfie.filters.snap.R;

public class PhotoLogoMenu extends BaseMenuController implements SubMenuChangeListener {
    public SubMenuContainer submenu;
    public LogoListener logoListener;

    public PhotoLogoMenu(Activity activity, View view) {
        super(activity, view);

        // Setup runs only while submenu is still unset; the block assigns it at its end.
        if (submenu == null) {
            SubMenuContainer logoContainer = view.findViewById(R.id.logo_container);
            logoContainer.setImageMenuLayout(R.layout.vswfqeimage_menu_logo);
            logoContainer.setOnSubMenuChangedListener(this);
            logoContainer.setSelectionStyleAlpha(true);
            logoContainer.setItems(LogoConfig.logos, true, R.color.main_text);
            submenu = logoContainer;

            View logoButton = rootView.findViewById(R.id.photo_logo);
            // The close button is looked up inside the submenu view from getSubMenuView, not
            // directly in rootView.
            View closeButton = getSubMenuView().findViewById(R.id.btn_submenu_close);
            setupMenu(logoButton, closeButton);
        }
    }

    @Override
    public View getSubMenuView() {
        return rootView.findViewById(R.id.submenu_logo);
    }

    /**
     * Returns null when the logo setting is off, otherwise the logo rectangle in the target's
     * pixel coordinates; logos of kind 0 only get their bounds computed, other kinds are drawn
     * into target in place, so target must be a mutable bitmap.
     */
    public static Rect applyLogo(Context context, Bitmap target) {
        if (!AppSettings.getBooleanSetting(context, "app_pref_settings_logo_key")) {
            return null;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Index 0 is used until onSubMenuChanged has stored a choice; the value is used unchecked
        // as an index into LogoConfig.logos.
        int logoIndex = prefs.getInt("pref_photo_logo_index", 0);
        Resources r = context.getResources();
        Drawable logo = r.getDrawable(LogoConfig.logos[logoIndex].drawableId);
        Rect size = new Rect(0, 0, target.getWidth(), target.getHeight());
        Rect bounds = computeLogoBounds(size, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
        if (LogoConfig.logos[logoIndex].kind == 0) {
            return bounds;
        }
        logo.setBounds(bounds);
        Canvas canvas = new Canvas(target);
        logo.draw(canvas);
        return bounds;
    }

    /**
     * Scales the logo so it keeps its intrinsic size on a 950-pixel short side, anchors it to the
     * bottom-right corner, then moves it up and left by the margin; e.g. a 1900x1080 rect and a
     * 200x100 logo give scale 1.137, size 227x113, margin 38, bounds (1635, 929, 1862, 1042).
     */
    public static Rect computeLogoBounds(Rect rect, int w, int h) {
        int shortSide = Math.min(rect.width(), rect.height());
        float scale = (float) shortSide / 950;
        float offset = 0.02f; // 2% of the width as margin to the right and bottom border
        int boundsW = (int) (w * scale);
        int boundsH = (int) (h * scale);
        // The margin comes from the width only and is applied on both axes.
        int margin = (int) (rect.width() * offset);
        Rect bounds = new Rect(rect.right - boundsW, rect.bottom - boundsH,
                rect.right, rect.bottom);
        bounds.offset(-margin, -margin);
        return bounds;
    }

    @Override
    public void onSubMenuChanged(ImageMenuView view, BitmapSource logo, boolean triggeredByUser) {
        // A null selection leaves the button, the stored index and the host untouched.
        if (logo == null) {
            return;
        }
        ImageView logoButton = rootView.findViewById(R.id.photo_logo);
        // Kind 0 logos are shown on the button, the same kind applyLogo skips drawing; for other
        // kinds the button image is cleared.
        if (logo.kind == 0) {
            logoButton.setImageResource(logo.drawableId);
        } else {
            logoButton.setImageDrawable(null);
        }

        // The stored index is looked up by the logo's id, not taken from the view.
        int index = indexOf(LogoConfig.logos, logo.id);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putInt("pref_photo_logo_index", index);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new index, so a following applyLogo call sees it.
        editor.apply();
        if (logoListener != null) {
            // Assumes logoListener is a PhotoViewHostListener. Any other implementation throws
            // ClassCastException here.
            PhotoViewHostListener listener = (PhotoViewHostListener) logoListener;
            // The host re-applies its frame to the source, enters save mode and enables the save
            // button in its own root view.
            listener.host.applyFrameToSource();
            listener.host.setSaveMode(true);
            listener.host.rootView.findViewById(R.id.imv_cam_save).setEnabled(true);
        }
    }

    @Override
    public void onMenuAdded(ImageMenuView view) {
        // do nothing
    }
}
