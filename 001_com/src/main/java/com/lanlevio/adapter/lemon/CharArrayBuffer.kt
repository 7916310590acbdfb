/*
 * Stores chars in a CharArray sized by the constructor, one per add call, and passes that array to
 * g in toArray.
 */
package com.lanlevio.adapter.lemon

/**
 * Fixed-size buffer of [Char] values filled through [add].
 */
internal class CharArrayBuffer(size: Int) : uo6<CharArray>(size) {
    private val `data`: CharArray

    init {
        `data` = CharArray(size)
    }

    public override fun CharArray.c(): Int {
        return size
    }

    public fun add(value: Char) {
        val ints: CharArray = `data`
        val position = b()
        // Writes to the slot read from b(), and passes the next slot to e before the store.
        e(position + 1)
        ints[position] = value
    }

    public fun toArray(): CharArray {
        return g(`data`, CharArray(f()))
    }
}
