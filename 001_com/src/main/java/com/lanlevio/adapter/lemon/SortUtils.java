package com.lanlevio.adapter.lemon;

import java.util.Collections;
import java.util.List;

/**
 * Sorts lists of messages or record blocks in place by their natural order.
 */
public final class SortUtils {

    private SortUtils() {
    }

    /**
     * A null list is left alone.
     */
    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        if (list != null) {
            Collections.sort(list);
        }
    }
}
