package com.lanlevio.adapter.lemon

/**
 * Byte array slicing for the cloud record file trailer parsing.
 */
object ByteArrayUtils {

    /** Copy of src from index from (inclusive) to to (exclusive). */
    @JvmStatic
    fun copyRange(src: ByteArray, from: Int, to: Int): ByteArray = src.copyOfRange(from, to)
}
