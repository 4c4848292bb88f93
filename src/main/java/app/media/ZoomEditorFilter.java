/*
 * Filter control that passes the zoom editor layout, with the imageZoom id on both sides of it, to
 * its base.
 */
package app.media;

import com.belrorix.filter.gesture.dynamic.messages.FilterControls;

import sweet.selfie.filters.snap.R;

public class ZoomEditorFilter extends FilterControls {
    public ZoomEditorFilter() {
        super(R.id.imageZoom, R.layout.vswfqefiltershow_zoom_editor, R.id.imageZoom);
    }
}
