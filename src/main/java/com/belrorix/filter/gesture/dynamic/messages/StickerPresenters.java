/*
 * Holds the sticker editor's presenter, which links the Done action to rendering, file output and
 * the save callback.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Presenters of the sticker editor. */
public class StickerPresenters {

    /**
     * Done: renders the photo with its stickers, writes it as a JPEG into the app's picture
     * folder and hands the file's uri (null when nothing was written) to the save listener.
     */
    public static class Presenter {
        /**
         * owner and view are both set to the activity, and onDoneClicked casts view back to
         * StickerActivity.
         */
        public Object owner;
        public Object view;
        public StickerActivity.SaveListener saveListener;

        public Presenter(StickerActivity activity) {
            this.owner = activity;
            this.view = activity;
            this.saveListener = new StickerActivity.SaveListener(activity);
        }

        public void onDoneClicked() {
            StickerActivity activity = (StickerActivity) view;
            Uri uri = null;
            Bitmap result = activity.stickerView.renderBitmap();
            // No file is created when rendering returns null.
            File file = result == null ? null : ImageUtil.createImageFile(System.currentTimeMillis());
            if (file != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(ImageUtil.compressToJpegBytes(result));
                    // uri is set only after the whole JPEG has been written, so a failed write
                    // reports null rather than the uri of a partial file.
                    uri = Uri.fromFile(file);
                } catch (IOException e) {
                    uri = null;
                }
            }
            // The listener is always called, with null after a failed render, failed file creation
            // or failed write.
            saveListener.onSaved(uri);
        }
    }
}
