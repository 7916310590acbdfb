/*
 * Wraps a mutable map together with a key-to-value default function. Reads, writes, views,
 * equality, hash and text all go to the wrapped map, so the wrapper equals a plain map with the
 * same entries. Defaults are computed on demand and never stored.
 */
package com.lanlevio.adapter.lemon

/**
 * 委托给 [map] 的 MutableMap；get() 只返回映射中的值，getOrImplicitDefault() 在键没有明确赋值时返回 [default] 计算的默认值。
 */
class MapWithDefault<K, V>

internal constructor(override val map: MutableMap<K, V>, private val default: (key: K) -> V)
    : MutableMapWithDefault<K, V>, MutableMap<K, V> by map {
    override fun get(key: K): V? {
        return map.get(key)
    }

    override fun getOrImplicitDefault(key: K): V {
        // A key mapped to null also gets the default, because getOrElse treats a null value like
        // an absent key.
        return map.getOrElse(key) { default(key) }
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = map.entries

    override val keys: MutableSet<K>
        get() = map.keys

    override val values: MutableCollection<V>
        get() = map.values

    override val size: Int
        get() = map.size

    override fun equals(other: Any?): Boolean = map.equals(other)

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()
}
