package playback;

/** The state a playable item reports. */
public class PlaybackState {
}
