/*
 * Callback contract for a message node's start, a plain value and a value at an index.
 */
package com.lanlevio.adapter.lemon;

public interface ElementHandler<T> {
    void handleIndexed(MessageNode jp, T t, int i);

    void handleStart(MessageNode jp);

    void handleValue(T t);
}
