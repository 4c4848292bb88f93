/*
 * Stores a detector configuration fixed at construction and two public receivers that can be
 * swapped at any time; resultListener takes J_FaceDetectorInfo results, while callback is an
 * untyped Object.
 */
package facedetect;

/** Runs the native face detector on preview frames and hands each result on. */
public class FaceDetectorTask {
    public interface Callback {
        void onFaceDetectorInfo(com.jfilter.jdk.datastruct.J_FaceDetectorInfo info);
    }

    public final Object detectorConfig;
    /** Gets the frames' results first (the preview processor). */
    public Object callback;
    public Callback resultListener;

    public FaceDetectorTask(Object detectorConfig) {
        this.detectorConfig = detectorConfig;
    }
}
