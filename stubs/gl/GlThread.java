// Stand-in for the GL renderer's render thread (the OpenGL renderer is outside code, not available
// here). The stand-in renderer runs no thread, so there is nothing to release.
package gl;

public class GlThread {
    public void release() {
    }
}
