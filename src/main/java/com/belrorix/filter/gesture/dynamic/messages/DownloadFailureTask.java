/*
 * Undoes the loading state of one sticker menu item after its download fails: the spinner stops
 * and disappears, the item's download icon comes back, and the sticker's visible flag is cleared.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.belrorix.filter.roles.upfetch.ImageMenuView;

import app.sticker.StickerCatalog;
import sweet.selfie.filters.snap.R;

/** After a failed sticker download: stop the spinner and show the download icon again, so a tap retries. */
public class DownloadFailureTask implements Runnable {
    public final LottieAnimationView loadingView;
    public final StickerCatalog.StickerData sticker;
    public final ImageMenuView holder;

    public DownloadFailureTask(MaskMenuController controller, LottieAnimationView loadingView, StickerCatalog.StickerData sticker,
                               ImageMenuView holder, int position) {
        this.loadingView = loadingView;
        this.sticker = sticker;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The animation is cancelled before the view is hidden, so a gone view doesn't keep a
        // Lottie animation running.
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
        holder.findViewById(R.id.imv_menu_download).setVisibility(View.VISIBLE);
        sticker.visible = false;
    }
}
