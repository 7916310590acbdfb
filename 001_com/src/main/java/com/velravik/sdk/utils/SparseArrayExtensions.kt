/*
 * Adds getOrPut to SparseArray: a missing or null entry is replaced by the computed default, which
 * is then returned.
 */
package com.velravik.sdk.utils

import android.util.SparseArray

public inline fun <V> SparseArray<V>.getOrPut(key: Int, defaultValue: () -> V): V {
    val value = get(key)
    return if (value == null) {
        val answer = defaultValue()
        put(key, answer)
        answer
    }
    else {
        value
    }
}
