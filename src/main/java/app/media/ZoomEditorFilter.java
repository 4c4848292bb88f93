package app.media;

import app.editor.EditorCallback;

import sweet.selfie.filters.snap.R;

public class ZoomEditorFilter extends EditorCallback {
    /**
     * The same view id is passed as both first and third argument.
     */
    public ZoomEditorFilter() {
        super(R.id.imageZoom, R.layout.vswfqefiltershow_zoom_editor, R.id.imageZoom);
    }
}
