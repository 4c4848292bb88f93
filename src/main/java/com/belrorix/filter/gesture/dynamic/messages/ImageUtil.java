/*
 * Static image-file helpers. They turn a Uri into a File (file URIs directly, MediaStore content
 * URIs by querying the DATA column), pick a JPEG path that is not yet taken under
 * ConstantsHolder's storage location, close streams while logging any failure, and compress a
 * Bitmap to JPEG bytes at quality 85.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.belrorix.filter.decorator.inter.helper.OutputFormat;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import storage.ConstantsHolder;

public class ImageUtil {

    public static final String DIRECTORY = ConstantsHolder.DIRECTORY;

    private static final String TAG = "ImageUtil";

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "close fail ", e);
        }
    }

    /**
     * Returns null for a null Uri or scheme, for a content Uri from any authority other than
     * MediaStore, for any other scheme, and when the query fails or finds no row.
     */
    public static File getFileFromUri(Context context, Uri srcUri) {
        if (srcUri == null) {
            Log.e(TAG, "srcUri is null.");
            return null;
        }
        String scheme = srcUri.getScheme();
        if (scheme == null) {
            Log.e(TAG, "scheme is null.");
            return null;
        }
        // A one-element array lets the anonymous accessor pass the path back out, because locals
        // captured by it must be effectively final.
        final File[] file = new File[1];
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            if (srcUri.getAuthority().equals(MediaStore.AUTHORITY)) {
                IFileAccessor f = new IFileAccessor() {
                    @Override
                    public void readPath(Cursor cursor) {
                        file[0] = new File(cursor.getString(0));
                    }
                };
                query(context, srcUri, new String[]{MediaStore.Images.ImageColumns.DATA}, f);
            }
        } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            file[0] = new File(srcUri.getPath());
        }
        return file[0];
    }

    /**
     * Checks the name built from the time, then generates up to ten more names while the file
     * exists; it makes the parent directories but does not create the file itself.
     */
    public static File createImageFile(long time) {
        File file = new File(ConstantsHolder.getFilePath(FileNameGenerator.generate(time), OutputFormat.JPG.getExtension()));
        // retry while a file with the generated name already exists
        if(file.exists()) {
            int retry = 0;
            while (retry < 10) {
                file = new File(ConstantsHolder.getFilePath(FileNameGenerator.generate(time), OutputFormat.JPG.getExtension()));
                if (!file.exists()) {
                    break;
                }
                retry++;
            }
        }
        if (!file.exists()) {
            File parent = new File(file.getParent());

            parent.mkdirs();
            return file;
        }
        Log.e(TAG, "can't save a image file to Gallery because the file already exist");
        // Reached only when the last generated name still exists after every retry.
        return null;
    }

    public static boolean isFileUri(Uri uri) {
        String scheme = uri.getScheme();
        return scheme != null && scheme.equals(ContentResolver.SCHEME_FILE);
    }


    private interface IFileAccessor {
        void readPath(Cursor cursor);
    }

    /**
     * Reads only the first row; a query exception is dropped, so the caller sees no result, and
     * the cursor is closed in every case.
     */
    private static void query(Context context, Uri uri, String[] columns, IFileAccessor jobContext) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, columns, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                jobContext.readPath(cursor);
            }
        } catch (Exception e) {
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // compress bitmap to jpeg format
    public static byte[] compressToJpegBytes(Bitmap b) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Quality is 85 on the 0 to 100 JPEG scale.
        b.compress(Bitmap.CompressFormat.JPEG, 85, outStream);
        byte[] result = outStream.toByteArray();
        try {
            outStream.close();
        } catch (Exception e) {
            Log.e(TAG, "Exception in storing final bitmap", e);
        }
        return result;
    }
}
