/*
 * On click, tells the fragment's share controller that the submenu changed to its first share
 * item, passing a null first argument and true.
 */
package app.filter.ui3;

import android.view.View;

import com.belrorix.filter.gesture.dynamic.messages.SnsShareController;

public final class PanelToggleListener implements View.OnClickListener {
    public final PhotoViewFragment fragment;

    @Override
    public final void onClick(View v) {
        SnsShareController filterMenu = fragment.shareController;
        filterMenu.onSubMenuChanged(null, filterMenu.shareItems[0], true);
    }

    public PanelToggleListener(PhotoViewFragment fragment) {
        this.fragment = fragment;
    }

}
