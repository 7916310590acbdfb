package com.lanlevio.adapter.lemon

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Returns the part of [source] between [startIndex] and [endIndex] as bytes.
 * A [String] is bounds-checked and encoded as ISO-8859-1.
 */
@SinceKotlin("1.8")
@ExperimentalEncodingApi
public fun Base64.charsToBytes(source: CharSequence, startIndex: Int, endIndex: Int): ByteArray {
    // Only a String is bounds-checked and substringed here; other CharSequences go to e with the
    // same range.
    return if (source is String) {
        // ISO-8859-1 turns each char below 256 into one byte of the same value, so "AB" becomes
        // 65, 66.
        source.substring(startIndex, endIndex).toByteArray(Charsets.ISO_8859_1)
    } else {
        source.subSequence(startIndex, endIndex).toString().toByteArray(Charsets.ISO_8859_1)
    }
}

/**
 * Writes the result for the given part of [source] into [destination].
 *
 * @return The number of written bytes.
 */
@SinceKotlin("1.8")
@ExperimentalEncodingApi
public fun Base64.decodeInto(
    source: ByteArray,
    destination: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int
): Int = decodeIntoByteArray(source, destination, destinationOffset, startIndex, endIndex)

/**
 * Encodes the part of [source] between [startIndex] and [endIndex] to a [ByteArray].
 */
@SinceKotlin("1.8")
@ExperimentalEncodingApi
public fun Base64.encodeToBytes(source: ByteArray, startIndex: Int, endIndex: Int): ByteArray =
    encodeToByteArray(source, startIndex, endIndex)

/**
 * Encodes the part of [source] between [startIndex] and [endIndex] to an ISO-8859-1 [String].
 */
@SinceKotlin("1.8")
@ExperimentalEncodingApi
public fun Base64.encodeToString(source: ByteArray, startIndex: Int, endIndex: Int): String =
    String(encodeToByteArray(source, startIndex, endIndex), Charsets.ISO_8859_1)
