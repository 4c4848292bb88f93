/*
 * Container box of type traf; findTrackFragmentHeader scans the child boxes in order and returns
 * the first track fragment header, or null if there is none.
 */
package app.media;

import org.mp4parser.Box;
import org.mp4parser.boxes.iso14496.part12.TrackFragmentHeaderBox;
import org.mp4parser.support.AbstractContainerBox;

public class TrackFragmentBox extends AbstractContainerBox {
    public TrackFragmentBox() {
        super("traf");
    }

    public TrackFragmentHeaderBox findTrackFragmentHeader() {
        for (Box next : getBoxes()) {
            if (next instanceof TrackFragmentHeaderBox) {
                return (TrackFragmentHeaderBox) next;
            }
        }
        return null;
    }
}
