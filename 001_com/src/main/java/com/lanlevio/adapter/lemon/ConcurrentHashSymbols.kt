/*
 * Holds shared marker values and wraps values so that null and true each reuse one cached Wrapper,
 * while any other value gets a new one; both throw helpers end in an
 * UnsupportedOperationException.
 */
package com.lanlevio.adapter.lemon

internal object ConcurrentHashSymbols {
    internal val REHASH: Symbol = Symbol("REHASH")

    internal val NULL_VALUE: Wrapper<Any?> = Wrapper<Any?>(null)

    internal val TRUE_VALUE: Wrapper<Any?> = Wrapper<Any?>(java.lang.Boolean.valueOf(true))

    const val BUCKET_SIZE: Int = 16

    const val REHASH_MAGIC: Int = -0x61c88647

    fun rehash(): Symbol = REHASH

    fun <V> wrapValue(value: V): Wrapper<V> {
        if (value == null) {
            return NULL_VALUE as Wrapper<V>
        } else if (value == true) {
            return TRUE_VALUE as Wrapper<V>
        } else {
            return Wrapper<V>(value)
        }
    }

    fun <V> wrapValueAlias(value: V): Wrapper<V> {
        return wrapValue(value)
    }

    fun throwNotImplementedVoid(): Nothing {
        return throwNotImplemented()
    }

    fun throwNotImplemented(): Nothing {
        throw UnsupportedOperationException("not implemented")
    }
}
