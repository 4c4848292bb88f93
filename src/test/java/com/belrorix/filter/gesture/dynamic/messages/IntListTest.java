/*
 * Checks IntList growth and reset. Twenty adds of i * 3 must leave size 20 in a 32-slot array, and
 * clear must drop both the count and the storage back to 8 slots.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class IntListTest {
    @Test
    public void growsPastEightAndClearsBackToEightSlots() {
        IntList list = new IntList();
        for (int i = 0; i < 20; i++) list.add(i * 3);
        assertEquals(20, list.size);
        assertEquals(32, list.data.length);
        // Index 19 holds 19 * 3 = 57, which shows that values survive each copy into a larger
        // array.
        assertArrayEquals(new int[] {0, 3, 6, 57}, new int[] {list.data[0], list.data[1], list.data[2], list.data[19]});
        list.clear();
        assertEquals(0, list.size);
        assertEquals(8, list.data.length);
        list.add(7);
        assertEquals(Arrays.asList(7), Arrays.asList(list.data[0]));
    }
}
