/*
 * Holds a single integer constant, INIT, whose value is zero.
 */
package ads.identifier;

public final class ParcelCodec {
    public static final int INIT = 0;
}
