/*
 * Small numeric and threading helpers shared across packages.
 */
package util;

public class MathUtils {
    public static float clamp(float value, float min, float max) {
        // The lower bound is tested first, so clamp(5, 0, 3) gives 3 and clamp(−1, 0, 3) gives 0.
        return value < min ? min : Math.min(value, max);
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static final boolean DEBUG = false;

    /** Waits on a monitor the caller holds; an interrupt just ends the wait. */
    public static void waitOn(Object lock) {
        try {
            // wait releases the monitor while waiting and throws IllegalMonitorStateException if
            // the caller does not hold it.
            lock.wait();
        } catch (InterruptedException e) {
            // The caller re-checks its condition and waits again if needed.
        }
    }

    /** The smallest power of two not below n (the size a texture of n pixels is stored at). */
    public static float toTextureSize(int n) {
        // Example: n = 100 gives highestOneBit(99) = 64, shifted to 128. n = 128 gives
        // highestOneBit(127) = 64, so also 128.
        return Integer.highestOneBit(Math.max(n - 1, 1)) << 1;
    }
}
