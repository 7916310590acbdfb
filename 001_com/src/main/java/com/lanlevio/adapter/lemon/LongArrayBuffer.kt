/*
 * Stores longs in a LongArray sized by the constructor, one per add call, and passes that array to
 * g in toArray.
 */
package com.lanlevio.adapter.lemon

/**
 * Fixed-size buffer of [Long] values filled through [add].
 */
internal class LongArrayBuffer(size: Int) : uo6<LongArray>(size) {
    private val `data`: LongArray

    init {
        `data` = LongArray(size)
    }

    public override fun LongArray.c(): Int {
        return size
    }

    public fun add(value: Long) {
        val ints: LongArray = `data`
        val position = b()
        // Writes to the slot read from b(), and passes the next slot to e before the store.
        e(position + 1)
        ints[position] = value
    }

    public fun toArray(): LongArray {
        return g(`data`, LongArray(f()))
    }
}
