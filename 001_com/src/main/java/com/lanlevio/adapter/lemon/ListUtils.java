/*
 * Two list helpers: one copies an array into a read-only list and throws NullPointerException on
 * any null element (an empty array gives an empty list), the other reverses a list in place.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ListUtils {
    public static <T> List<T> toUnmodifiableList(Object[] src){
        List<T> result = new ArrayList<>(src.length);
        for (Object obj : src) {
            result.add((T) Objects.requireNonNull(obj));
        }
        return Collections.unmodifiableList(result);
    }

    /** Reverses the list in place. */
    public static void reverse(List<?> list) {
        Collections.reverse(list);
    }
}
