/*
 * Gathers the device's photos from MediaStore into albums and offers small helpers for the gallery
 * screen: decoding a picked photo in the background, sharing one and styling a seek bar. Albums
 * hold image IDs only, grouped by bucket name in the order each bucket is first seen. Decoding
 * runs on a new thread, and the result is posted back to the main looper.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.filter.ui3.PhotoFileUtils;
import imaging.ImageLoader;
import media.GalleryAlbum;
import share.ShareIntents;
import sweet.selfie.filters.snap.R;

/** MediaStore albums for the gallery, plus image helpers used around it. */
public class AlbumLoader {

    /** Receives a picked photo decoded off the main thread (null when it can't be read). */
    public interface ImageCallback {
        void onImageLoaded(Uri uri, Bitmap bitmap);
    }

    /**
     * The device's images grouped by folder, newest first, followed by one album of all photos as
     * the last entry. Empty when there are no images or they can't be read.
     */
    public static List<GalleryAlbum> loadAlbums(Activity activity) {
        List<GalleryAlbum> albums = new ArrayList<>();
        // Only the ID and bucket name are queried; they are then read by index 0 and 1, so this
        // order must match.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            return albums;
        }
        if (cursor == null) {
            return albums;
        }
        // LinkedHashMap keeps buckets in first-seen order, and rows arrive newest first, so the
        // album holding the newest photo comes first. Rows with no bucket name share one album
        // keyed by null.
        Map<String, GalleryAlbum> byName = new LinkedHashMap<>();
        GalleryAlbum all = new GalleryAlbum(activity.getString(R.string.gallery_all_photos));
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                GalleryAlbum album = byName.get(name);
                if (album == null) {
                    album = new GalleryAlbum(name);
                    byName.put(name, album);
                }
                album.add(id);
                all.add(id);
            }
        } finally {
            cursor.close();
        }
        // The all-photos album is added only when some photo was found, so a device with no images
        // gives an empty list rather than one empty album.
        if (!all.photos.isEmpty()) {
            albums.addAll(byName.values());
            albums.add(all);
        }
        return albums;
    }

    /** Decodes the photo on a worker thread and hands it to the callback on the main thread. */
    public static void loadImage(Activity activity, Uri uri, ImageCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The orientation is read first so the decoder can take it into account.
            Bitmap bitmap = ImageLoader.decodeBitmap(activity, uri, ImageLoader.getOrientation(activity, uri), 1500);
            // Posted to the main looper, so the callback may touch views. The activity stays
            // referenced until the decode finishes.
            main.post(() -> callback.onImageLoaded(uri, bitmap));
        }).start();
    }

    /** Shares a saved photo through the system chooser; a null title uses share_as_photo. */
    public static void shareImage(Activity activity, Uri uri, CharSequence title) {
        Intent intent = ShareIntents.createShareIntent(activity, 0, uri);
        // When no share intent can be made, no chooser is shown.
        if (intent != null) {
            activity.startActivity(Intent.createChooser(intent,
                    title != null ? title : activity.getString(R.string.share_as_photo)));
        }
    }

    /** Tints a seek bar's track and thumb in the app's accent colour. */
    public static void styleSeekBar(Context context, SeekBar seekBar) {
        PhotoFileUtils.tintSeekBar(context, seekBar, R.color.main_text, R.color.main_text);
    }
}
