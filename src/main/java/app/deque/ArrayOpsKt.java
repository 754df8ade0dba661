/*
 * Static array helpers for the deque code: copying a range within or between arrays, clearing a
 * range to null, and the last valid index of an array.
 */
package app.deque;

import java.util.Arrays;

import arrays.ArraysBase;

public class ArrayOpsKt extends ArraysBase {
    public static final Object[] copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        // Copies the half-open range [startIndex, endIndex). System.arraycopy behaves correctly
        // when source and destination overlap, so the deque can shift elements within one array.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static final void fillNulls(Object[] array, int fromIndex, int toIndex) {
        Arrays.fill(array, fromIndex, toIndex, (Object)null);
    }

    public static final int lastIndex(Object[] array) {
        return array.length - 1;
    }
}
