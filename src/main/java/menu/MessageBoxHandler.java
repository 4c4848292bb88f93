/*
 * Displays a string-resource message placed above the screen bottom.
 */
package menu;

/**
 * Shows a message (a string resource) at the given distance from the bottom.
 */
public interface MessageBoxHandler {
    void showMessage(int textRes, int bottomMargin);
}
