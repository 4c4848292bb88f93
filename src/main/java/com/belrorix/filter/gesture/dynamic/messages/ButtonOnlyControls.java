/*
 * Marks filter controls that use buttons alone; all setup is done by FilterControls with the same
 * kind, layout and view IDs.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Controls with buttons only, no seek bar.
 */
public class ButtonOnlyControls extends FilterControls {
    public ButtonOnlyControls(int kind, int layoutId, int viewId) {
        super(kind, layoutId, viewId);
    }
}
