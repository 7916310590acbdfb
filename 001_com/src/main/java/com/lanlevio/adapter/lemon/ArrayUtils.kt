/*
 * Creates a new zero-length array of the reified element type whose elements are nullable.
 */
package com.lanlevio.adapter.lemon

inline fun <reified T> emptyNullableArray(): Array<T?> {
    return arrayOfNulls<T>(0)
}
