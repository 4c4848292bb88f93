/*
 * Handles a tap on one picker cell using the adapter, sticker, holder and position captured at
 * construction. A remote sticker swaps its download icon for a loading animation and is fetched
 * through AssetDownloader. Both outcomes rebind the cell. Any other sticker goes straight to the
 * adapter's listener.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

import download.AssetDownloader;
import model.Sticker;

/**
 * A tap on a picker cell. A remote sticker (fileStatus 1) is downloaded first and then shown as a
 * downloaded file (fileStatus 2); any other is reported to the adapter's ItemChangeListener.
 */
public class StickerItemClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final Sticker sticker;
    public final StickerAdapter.StickerViewHolder holder;
    public final int position;

    public StickerItemClickListener(StickerAdapter adapter, Sticker sticker, StickerAdapter.StickerViewHolder holder, int position) {
        this.adapter = adapter;
        this.sticker = sticker;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (sticker.fileStatus == 1) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.loadingView.playAnimation();
            // Both callbacks go through view.post, so the sticker and the adapter are changed only
            // on the UI thread.
            AssetDownloader.download(view.getContext(), sticker.filePath, sticker.fileName, new AssetDownloader.Callback() {
                @Override
                public void onSuccess() {
                    view.post(() -> {
                        // sourceType 3 is set alongside fileStatus 2. Rebinding the cell at the
                        // captured position then redraws it from these values.
                        sticker.fileStatus = 2;
                        sticker.sourceType = 3;
                        adapter.notifyItemChanged(position);
                    });
                }

                @Override
                public void onFailure() {
                    // On failure only the cell is rebound, and fileStatus stays 1, so another tap
                    // starts the download again.
                    view.post(() -> adapter.notifyItemChanged(position));
                }
            });
        } else if (adapter.itemChangeListener != null) {
            adapter.itemChangeListener.onItemInserted(sticker, position);
        }
    }
}
