/*
 * Collects pending (uri, task) loads in arrival order, in a list guarded by the queue's own
 * monitor.
 */
package widget;

import android.net.Uri;
import android.util.Pair;

import com.belrorix.filter.gesture.dynamic.messages.ImageLoadTask;

import java.util.ArrayList;

/** Image loads waiting to run: a queue of (uri, task) pairs. */
public class ImageLoader {
    public final LoadQueue queue = new LoadQueue();

    public LoadQueue getQueue() {
        return queue;
    }

    public static class LoadQueue {
        public final ArrayList<Pair<Uri, ImageLoadTask>> entries = new ArrayList<>();

        /**
         * Synchronized on the LoadQueue, so other code reading entries must lock the same object
         * to see a consistent list. The same uri may be added more than once.
         */
        public synchronized void add(Uri uri, ImageLoadTask task) {
            entries.add(new Pair<>(uri, task));
        }
    }
}
