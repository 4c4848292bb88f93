/*
 * Wraps a PhotoViewFragment reference so it can be passed where a PanelHost is expected.
 */
package app.filter.ui3;

import panel.PanelHost;

public class ControllerHolder implements PanelHost {
    public final PhotoViewFragment fragment;

    public ControllerHolder(PhotoViewFragment fragment) {

        this.fragment = fragment;
    }

}
