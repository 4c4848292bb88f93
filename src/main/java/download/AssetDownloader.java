/*
 * Starts a new thread per download that streams the HTTP body into a .part file beside the target
 * and renames it into place only after the whole body is written, so the target never holds a
 * partial file. The callback is called once, from that background thread, so callers that touch
 * views must switch threads themselves.
 */
package download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.io.MiscUtils;

/**
 * Downloads a sticker file from the sticker repository (baseUrl + remotePath) into
 * MiscUtils.getDirectory(context, fileName), on a background thread, then reports the result.
 */
public class AssetDownloader {
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    /** Where remote paths are resolved; null (no repository configured) makes every download fail. */
    public static String baseUrl = MiscUtils.getThumbUrl();

    public static void download(Context context, String remotePath, String fileName, Callback callback) {
        File target = MiscUtils.getDirectory(context, fileName);
        // Read once before the thread starts, so a later change to baseUrl does not affect a
        // download already begun.
        String base = baseUrl;
        new Thread(() -> {
            boolean ok = false;
            if (base != null) {
                File partial = new File(target.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + remotePath).openConnection();
                    // Any status other than 200 counts as failure.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        ok = partial.renameTo(target);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Any URL or I/O error removes the partial file and reports failure.
                    partial.delete();
                }
            }
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }).start();
    }
}
