/*
 * Lets a Lazy be used with by-delegation by returning its value, and wraps a value already known
 * as an initialized Lazy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanlevio.adapter.lemon

@kotlin.internal.InlineOnly
public inline operator fun <T> Lazy<T>.getValue (thisRef: kotlin.Any?, property: kotlin.reflect.KProperty<*>): T {
    return this.value
}


public fun <T> createInitializedLazy(value: T): kotlin.Lazy<T> {
    return kotlin.lazyOf(value)
}
