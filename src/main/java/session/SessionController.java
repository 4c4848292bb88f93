package session;

public class SessionController {
    public boolean running;

    public void stop() {
        running = false;
    }
}
