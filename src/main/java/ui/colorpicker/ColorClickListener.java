package ui.colorpicker;

import android.view.View;

public class ColorClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final int color;
    public final int position;

    public ColorClickListener(ColorAdapter colorAdapter, int i, int i2) {
        this.adapter = colorAdapter;
        this.color = i;
        this.position = i2;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still gets clicks; null
        // makes clicks do nothing.
        ColorAdapter.OnColorClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onColorSelected(position);
        }
    }
}
