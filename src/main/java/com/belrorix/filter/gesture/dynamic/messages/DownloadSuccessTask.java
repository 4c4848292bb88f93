/*
 * Finishes a successful sticker download on one menu item: it hides the spinner, sets the
 * sticker's source type, selects the item and then hands the sticker to the MaskMenuController to
 * apply. byUser is passed on to applyMask unchanged.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.belrorix.filter.roles.upfetch.ImageMenuView;

import app.bitmap.BitmapSource;
import app.sticker.StickerCatalog;

/** After a sticker download: stop the spinner, read the sticker from the downloaded file and apply it. */
public class DownloadSuccessTask implements Runnable {
    public final MaskMenuController controller;
    public final LottieAnimationView loadingView;
    public final StickerCatalog.StickerData sticker;
    public final BitmapSource item;
    public final int position;
    public final ImageMenuView holder;
    public final boolean byUser;

    public DownloadSuccessTask(MaskMenuController controller, LottieAnimationView loadingView, StickerCatalog.StickerData sticker,
                               BitmapSource item, int position, ImageMenuView holder, boolean byUser) {
        this.controller = controller;
        this.loadingView = loadingView;
        this.sticker = sticker;
        this.item = item;
        this.position = position;
        this.holder = holder;
        this.byUser = byUser;
    }

    @Override
    public void run() {
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
        // The source type changes before either controller call, so both of them see the new
        // value.
        sticker.sourceType = 3;
        // Selection moves to this item and position first, so applyMask runs with the item already
        // selected.
        controller.updateSelection(item, position);
        controller.applyMask(sticker, holder, item, byUser);
    }
}
