/*
 * A single no-argument callback; what trigger does is up to implementations.
 */
package events;

/**
 * Fired when an editor's value changed.
 */
public interface ActionEvent {
    void trigger();
}
