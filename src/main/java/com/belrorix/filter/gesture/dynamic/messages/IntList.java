/*
 * Growable int array: add doubles the capacity when it is full, e.g. 8 to 16, and clear drops it
 * back to 8.
 */
package com.belrorix.filter.gesture.dynamic.messages;

public class IntList {
    public int[] data = new int[8];
    public int size = 0;

    public void clear() {
        size = 0;
        if (data.length != 8) data = new int[8];
    }

    public void add(int item) {
        if (data.length == size) {
            int[] tmp = new int[size + size];
            System.arraycopy(data, 0, tmp, 0, size);
            data = tmp;
        }

        data[size++] = item;
    }
}
