// Stand-in for the native face detector (JNI over a .so that is not available here). create()
// reports failure honestly, so face tracking stays off.
package com.jfilter.jdk.jni;

public class JFaceDetectorJNI {
    public static int create() {
        return -1;
    }

    public static void initialize() {
    }

    public static void destroy() {
    }
}
