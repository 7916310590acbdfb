/*
 * Single-method interface that lets a lambda serve as a read-only property delegate.
 */
package com.lanlevio.adapter.lemon

import kotlin.reflect.KProperty

public fun interface ReadOnlyProperty<in T, out V> {
    public operator fun getValue(thisRef: T, property: KProperty<*>): V
}
