/*
 * Keeps lazily computed bytes behind a weak reference. getBytes returns the cached array while the
 * garbage collector has not cleared it; otherwise it calls the subclass's computeBytes and caches
 * that result.
 */
package app.bytes;

import java.lang.ref.WeakReference;

public abstract class WeakCachedBytes extends RawBytes {
    /**
     * Its get returns null, so the first getBytes call always computes.
     */
    public static final WeakReference emptyRef = new WeakReference(null);
    public WeakReference cachedBytes = emptyRef;

    public abstract byte[] computeBytes();

    public WeakCachedBytes(byte[] bytes) {
        super(bytes);
    }

    // Recomputes the bytes only when the weakly held copy has been collected
    @Override
    public final byte[] getBytes() {
        // The lock stops two threads from computing at once and overwriting each other's cached
        // reference.
        synchronized (this) {
            byte[] bytes = (byte[]) this.cachedBytes.get();
            if (bytes != null) {
                return bytes;
            }
            byte[] computed = computeBytes();
            this.cachedBytes = new WeakReference(computed);
            return computed;
        }
    }
}
