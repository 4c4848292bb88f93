/*
 * Lets the owner resume, pause or clear a preview overlay.
 */
package overlay;

/**
 * Something drawn over the preview.
 */
public interface Overlay {
    void resume();

    void setPaused(boolean paused);

    void clear();
}
