/*
 * Exposes the android.hardware.Camera of an open device and a call to stop its preview.
 */
package camera;

import android.hardware.Camera;

/**
 * An open camera device.
 */
public interface CameraDevice {
    Camera getCamera();

    void stopPreview();
}
