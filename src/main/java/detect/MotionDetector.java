/*
 * Holds only an active flag, set through setActive or the public field.
 */
package detect;

public class MotionDetector {
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
