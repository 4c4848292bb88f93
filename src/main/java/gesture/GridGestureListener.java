/*
 * Gives grid gesture callbacks empty bodies, so a subclass overrides only the ones it needs; only
 * onUp reports no item index.
 */
package gesture;

/** Gestures on a grid, reported with the index of the touched item; each does nothing by default. */
public class GridGestureListener {
    public void onDown(int index) {
    }

    public void onUp(boolean followedByLongPress) {
    }

    public void onSingleTapUp(int index) {
    }

    public void onLongTap(int index) {
    }
}
