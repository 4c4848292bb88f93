/*
 * Groups the mutable state of one lookup in public fields that callers fill in and read.
 */
package app.address;

import android.os.Handler;
import android.os.Looper;

import com.belrorix.filter.gesture.dynamic.messages.LocationDetails;

/**
 * A pending address lookup for a location: the request in flight, where its result goes, and the
 * handler that applies it.
 */
public class AddressLookup {
    public Object pendingRequest;
    /**
     * Each lookup gets its own handler on the main looper, so results posted through it run on the
     * UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LocationDetails details;
    public Object callback;
}
