/*
 * Container box of type "trak" in an MP4 structure, giving typed access to its children.
 * getMediaBox and getTrackHeaderBox scan the direct children and return the first box of the
 * wanted class, or null when none is present. getSampleTable follows the media box to its media
 * information box and then to its sample table.
 */
package app.sticker;

import com.belrorix.filter.gesture.dynamic.messages.TrackHeaderBox;

import java.util.Iterator;

import org.mp4parser.Box;
import org.mp4parser.boxes.iso14496.part12.MediaBox;
import org.mp4parser.boxes.iso14496.part12.MediaInformationBox;
import org.mp4parser.boxes.iso14496.part12.SampleTableBox;
import org.mp4parser.support.AbstractContainerBox;

public class TrackBox extends AbstractContainerBox {
    public TrackBox() {
        super("trak");
    }

    public MediaBox getMediaBox() {
        Iterator<Box> it = getBoxes().iterator();
        while (it.hasNext()) {
            Box box = it.next();
            if (box instanceof MediaBox) {
                return (MediaBox) box;
            }
        }
        return null;
    }

    /**
     * Returns null as soon as either the media box or its information box is missing.
     */
    public SampleTableBox getSampleTable() {
        MediaBox mdia = getMediaBox();
        if (mdia != null) {
            MediaInformationBox minf = mdia.getMediaInformationBox();
            if (minf != null) {
                return minf.getSampleTableBox();
            }
            return null;
        }
        return null;
    }

    public TrackHeaderBox getTrackHeaderBox() {
        Iterator<Box> it = getBoxes().iterator();
        while (it.hasNext()) {
            Box box = it.next();
            if (box instanceof TrackHeaderBox) {
                return (TrackHeaderBox) box;
            }
        }
        return null;
    }
}
