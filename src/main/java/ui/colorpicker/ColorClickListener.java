/*
 * Click handler for one swatch. It forwards the stored position to the adapter's listener, which
 * is read at click time, so a listener set after binding still receives the event. When no
 * listener is set, the click is ignored.
 */
package ui.colorpicker;

import android.view.View;

public class ColorClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final int color;
    public final int position;

    public ColorClickListener(ColorAdapter adapter, int color, int position) {
        this.adapter = adapter;
        this.color = color;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ColorAdapter.OnColorClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onColorSelected(position);
        }
    }
}
