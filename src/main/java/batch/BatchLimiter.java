package batch;

/**
 * How many jobs a batch may run at once, and how many it may hold.
 */
public class BatchLimiter {
    public final int maxRunning;
    public final int maxQueued;

    public BatchLimiter(int maxRunning, int maxQueued) {
        this.maxRunning = maxRunning;
        this.maxQueued = maxQueued;
    }
}
