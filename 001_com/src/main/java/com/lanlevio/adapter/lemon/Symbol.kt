/*
 * cast returns null for this very instance, else an unchecked cast to T.
 */
package com.lanlevio.adapter.lemon

class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
    inline fun <T> cast(any: Any?): T? {
        return if (any === this) null else any as T?
    }
}
