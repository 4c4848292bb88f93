/*
 * Creates a gallery fragment, passes its display switches as arguments, wires its callback to a
 * host bound to the activity, and adds the fragment to a container.
 */
package fragments;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.GalleryHost;
import com.belrorix.filter.gesture.dynamic.messages.GalleryFragment;

import java.util.List;

/** Puts a GalleryFragment into a container of the activity. */
public class FragmentLoader {

    /** selectedIds, when given, are the photos shown as already selected. */
    public static GalleryFragment show(List<Long> selectedIds, FragmentActivity activity, int containerId,
                                       boolean showSaveFolder, boolean hideHeader, boolean goSave) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        // The three flags travel as fragment arguments, so they are restored if the system
        // recreates the fragment.
        args.putBoolean("ShowSaveFolder", showSaveFolder);
        args.putBoolean("HideHeader", hideHeader);
        args.putBoolean("GoSave", goSave);
        fragment.setArguments(args);
        // With null, the fragment keeps its own selectedIds value. A given list is stored as it
        // is, not copied.
        if (selectedIds != null) {
            fragment.selectedIds = selectedIds;
        }
        fragment.callback = new GalleryHost(activity, fragment);
        // add keeps any fragments already in the container, and the tag lets this one be found
        // again. commit is asynchronous, so the returned fragment may not be attached yet.
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, "GalleryFragmentTag").commit();
        return fragment;
    }
}
