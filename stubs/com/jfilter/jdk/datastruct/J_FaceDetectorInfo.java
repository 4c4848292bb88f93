// Stand-in for the native face detector's result holder (part of the native detector, not
// available here): a plain data holder.
package com.jfilter.jdk.datastruct;

public class J_FaceDetectorInfo {
    public int numDetectedFaces;

    public void copyFrom(J_FaceDetectorInfo other) {
        numDetectedFaces = other.numDetectedFaces;
    }
}
