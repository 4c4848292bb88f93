package app.media;

import app.box.ContainerBox;
import app.mp4.Box;
import app.track.TrackFragmentHeaderBox;

public class TrackFragmentBox extends ContainerBox {
    public TrackFragmentBox() {
        super("traf");
    }

    /**
     * Returns the first child header box, or null when there is none.
     */
    public TrackFragmentHeaderBox findTrackFragmentHeader() {
        for (Box next : getBoxes()) {
            if (next instanceof TrackFragmentHeaderBox) {
                return (TrackFragmentHeaderBox) next;
            }
        }
        return null;
    }
}
