/*
 * Holds the running flag, the detector, its config and the result listener as plain shared state.
 */
package preview;

import facedetect.FaceDetectorTask;

/** Feeds preview frames to the face detector while running; used as its own lock. */
public class PreviewCallbackProcessor {
    public boolean running;
    public FaceDetectorTask faceDetector;
    public Object detectorConfig;
    /** Gets the face results (the mask menu). */
    public FaceDetectorTask.Callback resultListener;
}
