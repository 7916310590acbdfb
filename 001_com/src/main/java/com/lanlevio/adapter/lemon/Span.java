/*
 * Contract for a range with start, end and size, ordered through raw Comparable.
 */
package com.lanlevio.adapter.lemon;

/**
 * 表示一个区间
 */
public interface Span extends Comparable {
    int getEnd();
    int getStart();
    int size();
}
