package gestures;

/**
 * A gesture on an editor's value.
 */
public interface GestureEvent {
}
