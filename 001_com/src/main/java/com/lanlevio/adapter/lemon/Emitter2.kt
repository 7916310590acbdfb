/*
 * Declares an internal single-method interface for suspending emission of values of type T.
 */
package com.lanlevio.adapter.lemon

internal interface Emitter<T> {
    suspend fun emit(value: T)
}
