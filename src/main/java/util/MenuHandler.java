/*
 * A null-aware equality helper that defers to equals when the first argument is non-null.
 */
package util;

public final class MenuHandler {
    /** Null-safe equality: two nulls are equal. */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
