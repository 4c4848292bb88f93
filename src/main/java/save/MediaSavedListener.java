/*
 * When the save service reports a stored picture, passes its uri to the activity's photo view.
 */
package save;

import android.net.Uri;

import app.filter.ui3.PhotoViewFragment;
import com.belrorix.filter.gesture.dynamic.messages.CameraActivity;
import com.belrorix.filter.gesture.dynamic.messages.MediaSaveService;

/**
 * Hands the gallery uri of a saved picture to the photo view.
 */
public class MediaSavedListener implements MediaSaveService.MediaSaveCallback {
    public final CameraActivity activity;

    public MediaSavedListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageSaved(Uri uri) {
        PhotoViewFragment fragment = activity.getPhotoViewFragment();
        // The uri is dropped when the activity has no photo view fragment.
        if (fragment != null) {
            fragment.setOutputUri(uri);
        }
    }
}
