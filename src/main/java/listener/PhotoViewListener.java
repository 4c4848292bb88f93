package listener;

import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * The camera screen's side of the photo view and the hashtag list.
 */
public interface PhotoViewListener {
    /** The fragment is done: remove it. */
    void switchFragment(Fragment fragment);

    /** Save src (rotated by rotation) into dst, or as a new picture; false when it can't start. */
    boolean handlePickedImage(Uri src, Uri dst, int rotation);
}
