/*
 * Checks NumericNameComparator. A name ranks by the integer its digits form, so "a1b2" counts as
 * 12 and sorts after "10". List.sort is stable, which is why tied names stay in their input order.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NumericNameComparatorTest {
    @SuppressWarnings("unchecked")
    @Test
    public void namesSortByTheNumberTheirDigitsForm() {
        List<String> names = new ArrayList<>(Arrays.asList("10", "a1b2", "2", "none", "99999999999", "7"));
        names.sort(NumericNameComparator.INSTANCE);
        // Names without digits, and digits too long for an int, count as 0 and keep their order.
        assertEquals(Arrays.asList("none", "99999999999", "2", "7", "10", "a1b2"), names);
    }
}
