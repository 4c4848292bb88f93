/*
 * Checks the lookups of a trak box: header, media box and sample table are found by type through
 * the child lists and stay null until those boxes exist. A traf box likewise finds its fragment
 * header.
 */
package app.sticker;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belrorix.filter.gesture.dynamic.messages.TrackHeaderBox;

import org.junit.Test;
import org.mp4parser.boxes.iso14496.part12.HandlerBox;
import org.mp4parser.boxes.iso14496.part12.MediaBox;
import org.mp4parser.boxes.iso14496.part12.MediaInformationBox;
import org.mp4parser.boxes.iso14496.part12.SampleTableBox;
import org.mp4parser.boxes.iso14496.part12.TrackFragmentHeaderBox;

import app.media.TrackFragmentBox;

public class TrackBoxTest {
    @Test
    public void aTrackWalkFindsItsHeaderAndSampleTable() {
        TrackBox trak = new TrackBox();
        MediaBox mdia = new MediaBox();
        trak.addBox(new HandlerBox());
        trak.addBox(mdia);
        // mdia is present but holds no minf yet, so the walk from mdia through minf to stbl ends
        // early and yields null.
        assertNull(trak.getSampleTable());
        assertNull(trak.getTrackHeaderBox());

        TrackHeaderBox tkhd = new TrackHeaderBox();
        // tkhd is added after mdia, so the header lookup cannot depend on child position.
        trak.addBox(tkhd);
        MediaInformationBox minf = new MediaInformationBox();
        mdia.addBox(minf);
        SampleTableBox stbl = new SampleTableBox();
        minf.addBox(stbl);

        assertSame(tkhd, trak.getTrackHeaderBox());
        assertSame(mdia, trak.getMediaBox());
        assertSame(stbl, trak.getSampleTable());

        TrackFragmentBox traf = new TrackFragmentBox();
        assertNull(traf.findTrackFragmentHeader());
        TrackFragmentHeaderBox tfhd = new TrackFragmentHeaderBox();
        traf.addBox(tfhd);
        assertSame(tfhd, traf.findTrackFragmentHeader());
    }
}
