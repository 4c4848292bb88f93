/*
 * Maps a device angle to a UI rotation, reversed for a mirrored view.
 */
package rotation;

/**
 * The rotation the UI applies for a device angle, plain and for a mirrored (front) view.
 */
public class RotationHelper {
    public int offset;
    public int rotation;
    public int mirroredRotation;

    public int computeRotation(int degrees, boolean mirrored) {
        // For example, 90 mirrored gives 270, 0 mirrored gives 0, and 450 plain gives 90.
        return mirrored ? (360 - degrees) % 360 : degrees % 360;
    }
}
