/*
 * Converts between byte arrays and Int or Long values in big- or little-endian order, either by
 * shifting bytes by hand or by staging them in a ByteBuffer.
 */
package com.lanlevio.adapter.lemon

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 以大端方式将bytes转为int
 */
fun bytesToIntBigEndian(bytes: ByteArray): Int {
    // Masking with 0xFF stops sign extension, and only bytes[0] to bytes[3] are read: [0, 0, 1, 2]
    // gives 258, and a shorter array throws.
    return (bytes[3].toInt() and 0xFF) or ((bytes[2].toInt() and 0xFF) shl 8) or
            ((bytes[1].toInt() and 0xFF) shl 16) or ((bytes[0].toInt() and 0xFF) shl 24)
}

/**
 * 以小端方式将bytes转为int
 */
fun bytesToIntLittleEndian(bytes: ByteArray): Int {
    val buffer = ByteBuffer.allocate(4)
    buffer.order(ByteOrder.LITTLE_ENDIAN)
    buffer.put(bytes, 0, bytes.size)
    (buffer as Buffer).flip()
    // flip moves the read position back to 0 and caps the limit at the bytes put, so an input
    // shorter than 4 bytes leaves too little to read an int.
    return buffer.int
}

/**
 * 以大端方式将bytes转为long
 */
fun bytesToLongBigEndian(bytes: ByteArray): Long {
    val buffer = ByteBuffer.allocate(8)
    buffer.put(bytes, 0, bytes.size)
    (buffer as Buffer).flip() //need flip
    return buffer.long
}

/**
 * 以小端方式将bytes转为long
 */
fun bytesToLongLittleEndian(bytes: ByteArray): Long {
    val buffer = ByteBuffer.allocate(8)
    buffer.order(ByteOrder.LITTLE_ENDIAN)
    buffer.put(bytes, 0, bytes.size)
    (buffer as Buffer).flip()
    return buffer.long
}

fun longToBytes(data: Long): ByteArray? {
    val buffer = ByteBuffer.allocate(8)
    buffer.putLong(0, data)
    return buffer.array()
}

fun intToBytes(value: Int): ByteArray {
    val src = ByteArray(4)
    src[0] = (value shr 24 and 0xFF).toByte()
    src[1] = (value shr 16 and 0xFF).toByte()
    src[2] = (value shr 8 and 0xFF).toByte()
    src[3] = (value and 0xFF).toByte()
    return src
}
