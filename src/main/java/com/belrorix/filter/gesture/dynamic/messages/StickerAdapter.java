/*
 * Binds a list of Sticker items to thumbnail cells in a RecyclerView and picks the image source
 * for each item, loading most of them through Picasso. Every bind also hides the loading animation
 * and attaches a StickerItemClickListener that receives the adapter, sticker, holder and position.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;
import java.util.Objects;

import model.Sticker;
import app.permission.dialog.ItemChangeListener;
import sweet.selfie.filters.snap.R;
import app.io.MiscUtils;

/**
 * Sticker thumbnails. fileStatus 0 loads locally by type: 2 is a resource, 1 is an asset, 3 is a
 * bitmap, and anything else gets the placeholder. Status 2 loads a file from disk. Status 1 loads
 * a remote thumbnail and shows the download icon.
 */
public class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Target width in pixels for Picasso. Passing 0 as the height to resize keeps the aspect
     * ratio.
     */
    public int imageSize;
    public ItemChangeListener itemChangeListener;
    public List<Sticker> stickers;

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public ImageView frameImage;
        public LottieAnimationView loadingView;

        public StickerViewHolder(View view) {
            super(view);
            frameImage = view.findViewById(R.id.imv_item_sticker_frame);
            downloadIcon = view.findViewById(R.id.imv_menu_download);
            loadingView = view.findViewById(R.id.lav_menu_loading);
        }
    }

    public StickerAdapter(List<Sticker> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
        imageSize = 200;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StickerViewHolder vh = (StickerViewHolder) viewHolder;
        Sticker sticker = stickers.get(position);
        if (sticker.fileStatus == 0) {
            // The download icon's visibility is set in each branch because holders are recycled
            // and can carry an earlier item's state.
            vh.downloadIcon.setVisibility(View.GONE);
            int type = sticker.type;
            if (type == 2) {
                vh.frameImage.setImageResource(sticker.drawableId);
            } else if (type == 1) {
                String url = new StringBuilder().append("file:///android_asset/").append(sticker.assetPath).toString();
                RequestCreator request = Picasso.get().load(url);
                request.resize(imageSize, 0);
                // onlyScaleDown keeps images narrower than imageSize from being enlarged.
                request.onlyScaleDown();
                // Tagging with the context lets all of this context's requests be paused or
                // cancelled together through Picasso.
                request.tag(context);
                request.placeholder(R.drawable.vswfqeic_sticker_placeholder);
                request.into(vh.frameImage, null);
            } else if (type == 3) {
                vh.frameImage.setImageBitmap(sticker.getBitmap(context));
            } else {
                vh.frameImage.setImageResource(R.drawable.vswfqeic_sticker_placeholder);
            }
        } else if (sticker.fileStatus == 2) {
            vh.downloadIcon.setVisibility(View.GONE);
            File file = MiscUtils.getDirectory(vh.itemView.getContext(), sticker.fileName);
            // No request is made when getDirectory returns null or the file does not exist.
            if (file != null && file.exists()) {
                Picasso picasso = Picasso.get();
                Uri fromFile = Uri.fromFile(file);
                Objects.requireNonNull(picasso);
                RequestCreator request = picasso.load(fromFile);
                request.resize(imageSize, 0);
                request.onlyScaleDown();
                request.tag(context);
                request.placeholder(R.drawable.vswfqeic_sticker_placeholder);
                request.into(vh.frameImage, null);
            }
        } else if (sticker.fileStatus == 1) {
            vh.downloadIcon.setVisibility(View.VISIBLE);
            // The thumbnail URL is the base from getThumbUrl followed by sticker.thumbPath.
            String url = MiscUtils.getThumbUrl() + sticker.thumbPath;
            RequestCreator request = Picasso.get().load(url);
            request.resize(imageSize, 0);
            request.onlyScaleDown();
            request.tag(context);
            request.placeholder(R.drawable.vswfqeic_sticker_placeholder);
            request.into(vh.frameImage, null);
        }
        // Runs on every bind, so a recycled cell never keeps a running loading animation.
        vh.loadingView.setVisibility(View.GONE);
        vh.loadingView.cancelAnimation();
        // A new listener is created on each bind and captures the position as it was at bind time.
        vh.frameImage.setOnClickListener(new StickerItemClickListener(this, sticker, vh, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vswfqeitem_sticker_frame, parent, false);
        return new StickerViewHolder(view);
    }
}
