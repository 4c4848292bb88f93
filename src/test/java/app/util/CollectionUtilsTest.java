/*
 * Checks CollectionUtils' argument guards: each bad value throws an exact exception type whose
 * message names the argument and the offending value. Good values pass through, and the
 * non-negative checks return their input.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CollectionUtilsTest {
    /**
     * Compares the exact class, so a subclass fails; the AssertionError from fail() is not a
     * RuntimeException, so it escapes the catch and reports that nothing was thrown.
     */
    private static void assertThrows(Class<? extends RuntimeException> type, String message, Runnable call) {
        try {
            call.run();
            fail("no " + type.getSimpleName());
        } catch (RuntimeException e) {
            assertEquals(type, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void argumentChecksNameTheBadValue() {
        assertThrows(NullPointerException.class, "null key in entry: null=v", () -> CollectionUtils.checkEntry(null, "v"));
        // With both key and value null the message names the key, so the key is checked first.
        assertThrows(NullPointerException.class, "null key in entry: null=null", () -> CollectionUtils.checkEntry(null, null));
        assertThrows(NullPointerException.class, "null value in entry: k=null", () -> CollectionUtils.checkEntry("k", null));
        assertThrows(IllegalArgumentException.class, "size cannot be negative but was: -1",
                () -> CollectionUtils.checkNonNegative(-1, "size"));
        assertThrows(IllegalArgumentException.class, "count cannot be negative but was: -5",
                () -> CollectionUtils.checkNonNegativeLong(-5L, "count"));
        assertThrows(IllegalArgumentException.class, "step must be positive but was: 0",
                () -> CollectionUtils.checkPositive(0, "step"));

        // 0 passes the non-negative check, while checkPositive above rejects it.
        assertEquals(0, CollectionUtils.checkNonNegative(0, "size"));
        assertEquals(3L, CollectionUtils.checkNonNegativeLong(3L, "count"));
        CollectionUtils.checkPositive(1, "step");
        CollectionUtils.checkEntry("k", "v");
    }
}
