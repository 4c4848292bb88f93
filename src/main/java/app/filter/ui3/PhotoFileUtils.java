/*
 * Static helpers for the photo screen that share no state and can be called in any order. One
 * tints a seek bar's track and thumb from color resources. One resolves a file under the app's
 * internal files directory, creating the folders as needed. One turns a file into a Uri that can
 * be handed to other apps for sharing.
 */
package app.filter.ui3;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class PhotoFileUtils {

    /**
     * progress and thumb are color resource ids, resolved through ContextCompat; SRC_IN repaints
     * each drawable in that color while keeping the drawable's own alpha shape.
     */
    public static void tintSeekBar(Context context, SeekBar seekBar, int progress, int thumb) {
        seekBar.getProgressDrawable()
                .setColorFilter(
                        ContextCompat.getColor(context, progress),
                        PorterDuff.Mode.SRC_IN);
        seekBar.getThumb()
                .setColorFilter(
                        ContextCompat.getColor(context, thumb),
                        PorterDuff.Mode.SRC_IN);
    }


    /**
     * The path is built by plain string concatenation, so directoryPath and folderName must carry
     * their own separators: files dir ".../files" with "/photos" and "/out" gives
     * ".../files/photos/out". Returns null when context is null or no base directory is found; a
     * null or empty outputFileName returns the directory itself.
     */
    public static File getPhotoFile(String outputFileName, Context context, String directoryPath, String folderName) {
        if (context == null) {
            return null;
        }
        File dir = null;
        java.io.File filesDir = context.getFilesDir();
        // Falls back to the package's dataDir plus "/files"; any failure in that lookup leaves dir
        // null and the method returns null.
        if (filesDir == null) {
            String dirPath = null;
            try {
                dirPath = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir + "/files";
            } catch (Exception e) {
                dirPath = null;
            }
            if (dirPath != null) {
                dir = new File(dirPath + directoryPath + folderName);
                if (!dir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    dir.mkdirs();
                }
            }
        } else {
            dir = new File(filesDir.getAbsolutePath() + directoryPath + folderName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        if (dir == null) {
            return null;
        }
        if (outputFileName == null || outputFileName.equals("")) {
            return dir;
        }
        return new File(dir, outputFileName);
    }

    public static Uri getShareUri(Context context, File file, boolean wantFileUri) {
        Uri shareUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!wantFileUri) {
                shareUri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName()
                                + ".fileprovider",
                        file);
            }
        }
        return shareUri;
    }
}
