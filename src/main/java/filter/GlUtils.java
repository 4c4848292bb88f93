/*
 * glGetError clears one error flag per call, so other pending errors stay queued; failures are
 * logged, never thrown.
 */
package filter;

import android.opengl.GLES20;
import android.util.Log;

public class GlUtils {
    /** Reports a pending GL error, naming the step that raised it. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GlUtils", op + ": glError " + error);
        }
    }
}
