package camera;

/**
 * Marker for a receiver of camera errors.
 */
public interface CameraErrorCallback {
}
