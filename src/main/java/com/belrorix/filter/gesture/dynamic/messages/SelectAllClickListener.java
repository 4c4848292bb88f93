/*
 * Gives a button a popup menu with one "select all" item. The constructor builds a LogoPopupMenu
 * anchored on the button, adds the item with id R.id.action_select_all, passes the caller's
 * listener to it and registers itself as the button's click listener. onClick builds and shows the
 * PopupWindow only while menu.popupWindow is null, so later clicks do nothing as long as that
 * field stays set.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import sweet.selfie.filters.snap.R;

public class SelectAllClickListener implements View.OnClickListener {
    public final LogoPopupMenu menuPopup;
    public final Button button;
    public final Context context;

    public SelectAllClickListener(Context context, Button button, LogoPopupMenu.PopupListener listener) {
        this.context = context;
        this.button = button;
        menuPopup = new LogoPopupMenu(context, button);
        String title = context.getString(R.string.select_all);
        menuPopup.items.add(new LogoPopupMenu.Item(R.id.action_select_all, title));
        menuPopup.popupListener = listener;
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        LogoPopupMenu menu = menuPopup;
        if (menu.popupWindow == null) {
            // The layout listener is attached to the anchor's view tree before the window is
            // shown.
            menu.anchor.getViewTreeObserver().addOnGlobalLayoutListener(menu.layoutListener);
            PopupWindow window = new PopupWindow(menu.context);
            window.setOnDismissListener(menu.dismissListener);
            window.setBackgroundDrawable(menu.context.getResources().getDrawable(R.drawable.vswfqepanel_undo_holo));
            menu.listView = new ListView(menu.context, null, android.R.attr.dropDownListViewStyle);
            menu.listView.setAdapter(menu.new ItemAdapter(null));
            menu.listView.setOnItemClickListener(menu.itemClickListener);
            window.setContentView(menu.listView);
            // Focusable plus outside-touchable with a background set lets a touch outside the
            // popup dismiss it.
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            menu.popupWindow = window;
            // updateSize must run after the list view is set and before the setWidth and setHeight
            // calls, which read popupWidth and popupHeight.
            menu.updateSize();
            menu.popupWindow.setWidth(menu.popupWidth);
            menu.popupWindow.setHeight(menu.popupHeight);
            menu.popupWindow.showAsDropDown(menu.anchor, menu.offsetX, menu.offsetY);
        }
    }
}
