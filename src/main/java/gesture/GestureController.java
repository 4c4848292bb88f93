/*
 * Groups two listener interfaces, for scale and tap gestures, that declare no methods.
 */
package gesture;

public class GestureController {
    public interface ScaleListener {
    }

    public interface TapListener {
    }
}
