package common;

/** The camera screen's side of the screen-layout menu (FrameStyles casts it to CameraScreenCallbacks). */
public interface ScreenLayoutListener {
}
