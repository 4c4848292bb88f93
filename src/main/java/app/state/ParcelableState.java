/*
 * Abstract Parcelable base for playback state. Subclasses supply the callbacks, bounds check,
 * state queries, reset and mute, while the base's own parceling writes nothing.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import playback.PlaybackState;

public abstract class ParcelableState implements Parcelable {
    public abstract void addCallback(Callback callback);

    public abstract boolean checkBounds(int start, int end);

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public abstract PlaybackState getState();

    public abstract boolean isPaused();

    public abstract boolean isPlaying();

    public abstract void reset();

    public abstract void setMuted(boolean mute);

    /**
     * Writes no fields, so a parcel made from this base carries no state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public interface Callback {
    }

}
