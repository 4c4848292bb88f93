/*
 * Receives the filter's id, its display name and a position.
 */
package listeners;

/** Told when the preview filter changes: its id, display name (may be null) and a position. */
public interface MainSettings {
    void onFilterChanged(int id, String name, int x);
}
