/*
 * Holds a stop call that currently does nothing.
 */
package session;

public class SessionController {
    public void stop() {
    }
}
