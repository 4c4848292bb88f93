// Stand-in for the live-preview renderer's face state (part of the OpenGL renderer, not
// available here): the last face result the renderer draws masks with.
package render;

import com.jfilter.jdk.datastruct.J_FaceDetectorInfo;

public class FaceRenderState {
    public final J_FaceDetectorInfo faceInfo = new J_FaceDetectorInfo();
    public int pendingDetections;
}
