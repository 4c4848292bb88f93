/*
 * Accepts two limits at construction and keeps neither of them.
 */
package batch;

/**
 * How many jobs a batch may run at once, and how many it may hold; nothing reads the limits.
 */
public class BatchLimiter {
    public BatchLimiter(int maxRunning, int maxQueued) {
    }
}
