/*
 * Loads native libraries by name through System.loadLibrary and records each name in a static
 * list. getInstance builds one shared loader on its first call, and later calls return that loader
 * without loading the names they pass.
 */
package app.jni;

import android.util.Log;

import java.util.ArrayList;

public class NativeLibLoader {
    public static NativeLibLoader instance = null;
    public static ArrayList<String> loadedLibraries = new ArrayList<>();

    public NativeLibLoader(String[] libraryNames) {
        // Clearing first means the list holds only the names from the most recent constructor
        // call.
        loadedLibraries.clear();
        for (String libraryName : libraryNames) {
            // Failures are only logged; every requested name is recorded
            try {
                System.loadLibrary(libraryName);
            } catch (SecurityException e) {
                Log.e("JNILoader", "SecurityException" + e);
            } catch (UnsatisfiedLinkError e) {
                Log.e("JNILoader", "UnsatisfiedLinkError" + e);
            } finally {
                loadedLibraries.add(libraryName);
            }
        }
    }

    public static NativeLibLoader getInstance(String[] libraryNames) {
        if (instance == null) {
            instance = new NativeLibLoader(libraryNames);
        }
        return instance;
    }
}
