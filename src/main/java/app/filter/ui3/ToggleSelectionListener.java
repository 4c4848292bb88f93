/*
 * On any tab selection, applies the frame to the source, enters save mode and enables the
 * delete-or-save button; the position is not used.
 */
package app.filter.ui3;

import com.belrorix.filter.http.session.home.MultiToggleButton;

public class ToggleSelectionListener implements MultiToggleButton.OnSelectionListener {
    public final PhotoViewFragment fragment;

    public ToggleSelectionListener(PhotoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int position) {
        fragment.applyFrameToSource();
        fragment.setSaveMode(true);

        fragment.deleteOrSaveButton.setEnabled(true);
    }
}
