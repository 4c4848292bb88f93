/*
 * An adapter that shows one color swatch per entry of an int array. Each bind tints the swatch and
 * its selection ring, attaches a ColorClickListener carrying the holder's adapter position, and
 * shows the ring only at selectedIdx. Clicks reach OnColorClickListener through the adapter's
 * listener field. Nothing here changes selectedIdx, so the owner must update it and rebind.
 */
package ui.colorpicker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import sweet.selfie.filters.snap.R;

public class ColorAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed, not copied, so changes to the caller's array show after a notify.
     */
    public int[] colors;

    public OnColorClickListener listener;

    /**
     * Positions start at 0, so -1 marks that nothing is selected.
     */
    public int selectedIdx = -1;

    public static class ColorViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView colorView;

        public ImageView selectedMark;

        /**
         * Looks both image views up once, so binds avoid repeated findViewById calls.
         */
        public ColorViewHolder(@NonNull View viewItem) {
            super(viewItem);
            this.colorView = viewItem.findViewById(R.id.draw_color_button);
            this.selectedMark = viewItem.findViewById(R.id.draw_color_button_selected);
        }
    }

    public interface OnColorClickListener {
        void onColorSelected(int idx);
    }

    public ColorAdapter(int[] colors) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        int color = colors[position];
        // The int -1 equals opaque white (0xFFFFFFFF). That entry gets a stroked circle background
        // and a fixed ring colour instead of a white ring.
        if (color == -1) {
            colorViewHolder.colorView.setBackground(ContextCompat.getDrawable(colorViewHolder.itemView.getContext(), R.drawable.vswfqefiltershow_color_picker_circle_stroke));
            ((GradientDrawable) colorViewHolder.selectedMark.getBackground()).setColor(Color.parseColor("#F63874"));
        } else {
            ((GradientDrawable) colorViewHolder.selectedMark.getBackground()).setColor(color);
        }
        ((GradientDrawable) colorViewHolder.colorView.getBackground()).setColor(color);
        // The position is captured at bind time and is what the click reports. The colour is
        // stored in the listener, but the click does not pass it on.
        colorViewHolder.colorView.setOnClickListener(new ColorClickListener(this, color, colorViewHolder.getAdapterPosition()));
        // Invisible keeps the mark's space, so items do not shift.
        if (position == selectedIdx) {
            colorViewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            colorViewHolder.selectedMark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the view itself while the
        // parent's layout params still apply.
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vswfqeitem_color_chooser, parent, false));
    }
}
