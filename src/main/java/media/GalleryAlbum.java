/*
 * Collects the images of one gallery folder, by id, each also wrapped as a GalleryPhoto.
 */
package media;

import com.belrorix.filter.gesture.dynamic.messages.GalleryPhoto;

import java.util.ArrayList;
import java.util.List;

/** A MediaStore bucket (folder) of images; photoIds runs parallel to photos. */
public class GalleryAlbum {
    public String name;
    public List<GalleryPhoto> photos = new ArrayList<>();
    public List<Long> photoIds = new ArrayList<>();

    public GalleryAlbum(String name) {
        this.name = name;
    }

    /**
     * Appends to both lists together, so index i names the same image in each; a repeated id is
     * added again.
     */
    public void add(long id) {
        photos.add(new GalleryPhoto(id));
        photoIds.add(id);
    }
}
