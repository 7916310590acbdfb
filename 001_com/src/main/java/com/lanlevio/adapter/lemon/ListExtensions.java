package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * List helpers for Java callers.
 */
public class ListExtensions {

    /**
     * Returns a new list with the items the predicate accepts, in order; a null list gives an empty one.
     */
    public static <T> List<T> filter(List<? extends T> list, Function1<T, Boolean> predicate) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (predicate.invoke(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
