/*
 * Stores shorts in a ShortArray created at the constructor's size, with size and capacity handled
 * by GrowableArray; toArray copies data into a new array of capacity length.
 */
package com.lanlevio.adapter.lemon

class ShortArrayList(size: Int) : GrowableArray<ShortArray>(size) {
    val data: ShortArray

    override fun ShortArray.sizeOf(): Int {
        return this.size
    }

    fun add(s: Short) {
        val data = this.data
        val b = size()
        ensureCapacity(b + 1)
        data[b] = s
    }

    fun toArray(): ShortArray {
        return copyTo(data, ShortArray(capacity()))
    }

    init {
        data = ShortArray(size)
    }
}
