/*
 * Base for a mutable java.util.AbstractMap whose subclasses must implement put.
 */
package com.lanlevio.adapter.lemon

import java.util.AbstractMap

@SinceKotlin("1.1")
abstract class AbstractMapBridge<K, V> : AbstractMap<K, V>(), MutableMap<K, V> {
    abstract override fun put(key: K, value: V): V?
}
