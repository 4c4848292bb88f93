/*
 * Wraps a byte array given at construction.
 */
package app.bytes;

/** Holds a byte array; subclasses may produce the bytes another way. */
public class RawBytes {
    private final byte[] bytes;

    public RawBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        // Returns the held array itself, not a copy, so a caller's edits show up in later calls.
        return bytes;
    }
}
