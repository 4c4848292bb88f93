/*
 * RecyclerView adapter over a fixed array of sticker data that binds each thumbnail into an
 * ImageMenuView row. Remote entries load through Picasso with a placeholder, and local ones decode
 * a bitmap or fall back to a resource id. selectedPosition decides which row shows its overlay.
 * Each row's menu click goes to a StickerMenuClickListener built with this adapter and the row's
 * position.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.BitmapSource;
import app.io.MiscUtils;
import app.sticker.StickerCatalog;

import com.applovin.impl.StickerMenuClickListener;
import com.belrorix.filter.roles.upfetch.ImageMenuView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import sweet.selfie.filters.snap.R;

/**
 * Sticker list adapter. items must be non-null, and selectedPosition -1 means nothing is selected.
 */
public class StickerMenuAdapter extends RecyclerView.Adapter {
    /**
     * Nothing in this adapter changes it, so code that does must notify the affected rows for the
     * overlay to update.
     */
    public int selectedPosition = -1;
    public StickerCatalog.StickerData[] items;

    public StickerMenuListener listener;
    public interface StickerMenuListener {
        void selectItem(ImageMenuView holder, BitmapSource item, boolean byUser, int position);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageMenuView menuView;
        public ImageView imageView;
        public ImageView downloadIcon;
        public View overlay;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires the root of the inflated layout to be an ImageMenuView, otherwise
            // creating the holder throws ClassCastException.
            menuView = (ImageMenuView)itemView;
            imageView = itemView.findViewById(R.id.menu_image);
            overlay = itemView.findViewById(R.id.overlay_capture);
            downloadIcon = itemView.findViewById(R.id.imv_menu_download);

        }
    }

    public StickerMenuAdapter(StickerCatalog.StickerData[] items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows.
        return items.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder svh = (StickerViewHolder) holder;
        StickerCatalog.StickerData data = items[position];
        // Source type 2 is fetched from the thumbnail URL and shows the download icon. Other types
        // load locally.
        if (data.sourceType == 2) {
            svh.downloadIcon.setVisibility(View.VISIBLE);
            RequestCreator swatch = Picasso.get().load(MiscUtils.getThumbUrl() + data.thumbPath);
            // A height of 0 keeps the aspect ratio at 200 pixels wide, and onlyScaleDown leaves
            // smaller thumbnails at their own size.
            swatch.resize(200, 0);
            swatch.onlyScaleDown();
            swatch.placeholder(R.drawable.vswfqeic_sticker_placeholder);
            // Loading into a recycled ImageView replaces any earlier Picasso request for that
            // view.
            swatch.into(svh.imageView, null);
        } else {
            svh.downloadIcon.setVisibility(View.GONE);
            Bitmap thumb = data.loadBitmap(svh.itemView.getContext());
            // Falls back to resId. When both are missing, the recycled view keeps its
            // previous image.
            if (thumb != null) {
                svh.imageView.setImageBitmap(thumb);
            } else if(data.resId != -1){
                svh.imageView.setImageResource(data.resId);
            }
        }
        // The position is captured at bind time, so after an insert or removal the listener holds
        // the old value until rebound.
        int finalPosition = svh.getAdapterPosition();
        svh.menuView.setOnMenuClickedListener(new StickerMenuClickListener(this, finalPosition));

        // With selectedPosition at -1 no row matches, so every overlay is hidden.
        if (position == selectedPosition) {
            svh.overlay.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the item's layout size unchanged.
            svh.overlay.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to parent here, because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vswfqeimage_menu_mask, parent, false);
        return new StickerViewHolder(itemView);
    }
}
