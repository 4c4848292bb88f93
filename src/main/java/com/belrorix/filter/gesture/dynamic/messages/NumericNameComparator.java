/*
 * Compares two strings by the integer built from all their digits joined in order, so "a1b2"
 * counts as 12. For example, "pack12" against "pack3" returns 1 because 12 > 3. Digit runs too
 * long for an int fail to parse and count as 0.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.util.Comparator;

/** Orders names by the number formed from their digits; names without digits count as 0. */
public final class NumericNameComparator implements Comparator {
    public static final NumericNameComparator INSTANCE = new NumericNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        int i;
        String str = (String) obj;
        String str2 = (String) obj2;
        int i2 = StickerPickerFragment.NO_TAB;
        String digits = str.replaceAll("[^0-9]", "");
        int i3 = 0;
        try {
            i = Integer.parseInt(digits);
        } catch (Exception unused) {
            i = 0;
        }
        String digits2 = str2.replaceAll("[^0-9]", "");
        try {
            i3 = Integer.parseInt(digits2);
        } catch (Exception unused2) {
        }
        return i > i3 ? 1 : i < i3 ? -1 : 0;
    }
}
