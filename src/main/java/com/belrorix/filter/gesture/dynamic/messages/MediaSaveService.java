/*
 * Bound service for saving pictures. Clients in the same process get the instance through
 * MediaSaveBinder. addImage runs saveToGallery on an AsyncTask and hands the resulting uri, or
 * null, to the callback on the main thread. SaveTask does the same for the temporary capture: it
 * writes a file in the app's private storage, optionally adding GPS EXIF tags formatted by toDms.
 * Every failure is logged and turned into a null uri rather than thrown.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import com.belrorix.filter.decorator.inter.helper.OutputFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import storage.ConstantsHolder;

/**
 * Saves pictures in the background: the temporary capture file, and pictures for the gallery.
 */
public class MediaSaveService extends Service {
    public static final int ERROR_CODE = 1001;

    public interface MediaSaveCallback {
        void onImageSaved(Uri uri);
    }

    /**
     * Returning the outer instance works only for clients in the same process, because the object
     * is handed over directly.
     */
    public class MediaSaveBinder extends Binder {
        public MediaSaveService getService() {
            return MediaSaveService.this;
        }
    }

    /**
     * One binder per service instance, returned to every bind.
     */
    public final IBinder binder = new MediaSaveBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setListener(PhotoModule listener) {
    }

    /**
     * Saves the bitmap as a JPEG in the app's gallery folder (into dst when given) and reports the
     * content uri, or null when it failed.
     */
    public void addImage(Bitmap bitmap, OutputFormat format, int orientation, Uri src, Uri dst,
                         MediaSaveCallback callback) {
        // doInBackground runs off the main thread and onPostExecute on it, so the callback runs on
        // the UI thread. The callback must not be null and must accept a null uri.
        new AsyncTask<Void, Void, Uri>() {
            @Override
            protected Uri doInBackground(Void... voids) {
                return saveToGallery(bitmap, format, orientation, dst);
            }

            @Override
            protected void onPostExecute(Uri uri) {
                callback.onImageSaved(uri);
            }
        }.execute();
    }

    public Uri saveToGallery(Bitmap bitmap, OutputFormat format, int orientation, Uri dst) {
        ContentResolver resolver = getContentResolver();
        // One timestamp feeds the file name, DATE_TAKEN and the pre-Q file.
        long time = System.currentTimeMillis();
        Uri uri = dst;
        try {
            File file = null;
            // When dst is given, no MediaStore row is created and the JPEG is written straight
            // into that uri.
            if (uri == null) {
                ContentValues values = new ContentValues();
                // The extension comes from format, while the MIME type and the compression below
                // are always JPEG.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, FileNameGenerator.generate(time) + format.getExtension());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATE_TAKEN, time);
                values.put(MediaStore.Images.Media.ORIENTATION, orientation);
                // From Q on, RELATIVE_PATH lets MediaStore place the file under Pictures. Before Q
                // the file is created here, and its path goes into DATA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH,
                            Environment.DIRECTORY_PICTURES + File.separator + ConstantsHolder.DIRECTORY);
                } else {
                    file = ImageUtil.createImageFile(time);
                    if (file == null) {
                        return null;
                    }
                    values.put(MediaStore.Images.Media.DATA, file.getPath());
                }
                // A failed insert gives null, and null is reported.
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
            }
            // Before Q, without dst, the file is written directly. Otherwise the bytes go through
            // the resolver to the uri.
            OutputStream out = file != null ? new FileOutputStream(file) : resolver.openOutputStream(uri);
            try {
                // Quality 95 of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                // The stream is closed even when compress throws.
                ImageUtil.closeQuietly(out);
            }
            return uri;
        } catch (IOException | RuntimeException e) {
            Log.e("MediaSaveService", "can't save the image", e);
            return null;
        }
    }

    /**
     * Writes the temporary capture file into the app's files: the camera's JPEG when there is
     * one, otherwise the bitmap as a JPEG, geo-tagged with the location when there is one. Reports
     * the file's uri, or null.
     */
    public class SaveTask extends AsyncTask<Bitmap, Void, Uri> {
        public final byte[] jpeg;
        public final String name;
        public final Location location;
        public final MediaSaveCallback callback;

        public SaveTask(OutputFormat format, byte[] jpeg, String name, long time, int orientation, Location location,
                        MediaSaveCallback callback) {
            this.jpeg = jpeg;
            this.name = name;
            this.location = location;
            this.callback = callback;
        }

        @Override
        protected Uri doInBackground(Bitmap... bitmaps) {
            // getFileStreamPath resolves into the app's private files directory, and name must not
            // contain a path separator.
            File file = getFileStreamPath(name);
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // Camera bytes are written unchanged. With no bytes, the bitmap passed to execute
                // is compressed, so one must be given then.
                if (jpeg != null && jpeg.length > 0) {
                    out.write(jpeg);
                } else {
                    bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                // The stream is closed before ExifInterface reopens the path, so the data is on
                // disk. The close in finally then has nothing left to do.
                out.close();
                // Geo-tag: the location goes into the picture's EXIF.
                if (location != null) {
                    // saveAttributes rewrites the file with the new tags.
                    ExifInterface exif = new ExifInterface(file.getPath());
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toDms(location.getLatitude()));
                    // toDms drops the sign, so the reference letters carry it. Zero counts as N or
                    // E.
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, location.getLatitude() >= 0 ? "N" : "S");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toDms(location.getLongitude()));
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, location.getLongitude() >= 0 ? "E" : "W");
                    exif.saveAttributes();
                }
                return Uri.fromFile(file);
            } catch (IOException | RuntimeException e) {
                Log.e("MediaSaveService", "can't save " + name, e);
                return null;
            } finally {
                ImageUtil.closeQuietly(out);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            callback.onImageSaved(uri);
        }
    }

    /** A coordinate in EXIF's degrees/minutes/seconds form, e.g. 48.5 gives "48/1,30/1,0/1000". */
    public static String toDms(double coordinate) {
        // Degrees and minutes are truncated and seconds rounded to thousandths. Example: 12.3456
        // gives 12, then 20.736 gives 20 minutes, then 0.736*60000 gives "12/1,20/1,44160/1000".
        double value = Math.abs(coordinate);
        int degrees = (int) value;
        value = (value - degrees) * 60;
        int minutes = (int) value;
        int seconds = (int) Math.round((value - minutes) * 60 * 1000);
        return degrees + "/1," + minutes + "/1," + seconds + "/1000";
    }
}
