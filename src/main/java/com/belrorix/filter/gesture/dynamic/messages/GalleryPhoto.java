/*
 * Plain holder pairing a MediaStore image id with a selection counter that callers update.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/** One MediaStore image of an album. */
public class GalleryPhoto {
    public long id;
    /** How often the photo is among the fragment's preselected ids. */
    public int selectCount;

    public GalleryPhoto(long id) {
        this.id = id;
    }
}
