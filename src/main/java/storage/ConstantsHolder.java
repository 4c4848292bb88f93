/*
 * Builds the folder path once, at class load, under the shared Pictures directory, and joins file
 * names onto it.
 */
package storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps the pictures it saves: a folder of the public pictures directory.
 */
public class ConstantsHolder {
    public static final String DIRECTORY = "CameraSelfieStudio";

    public static String storagePath =
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), DIRECTORY).getPath();

    /**
     * The extension is appended as given, so it must include its dot: ("shot", ".jpg") gives
     * storagePath + "/shot.jpg".
     */
    public static String getFilePath(String name, String extension) {
        return storagePath + File.separator + name + extension;
    }
}
