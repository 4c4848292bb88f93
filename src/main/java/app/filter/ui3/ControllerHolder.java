package app.filter.ui3;

import listener.OnShareListener;

/**
 * Keeps the fragment for OnShareListener and adds no behavior of its own.
 */
public class ControllerHolder implements OnShareListener {
    public final PhotoViewFragment fragment;

    public ControllerHolder(PhotoViewFragment fragment) {

        this.fragment = fragment;
    }

}
