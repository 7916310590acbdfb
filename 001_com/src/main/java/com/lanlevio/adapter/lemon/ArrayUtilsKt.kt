package com.lanlevio.adapter.lemon

import java.nio.charset.Charset

/**
 * Returns a new array of the given size, filled with nulls, using `reference` as a type template
 * for its component type.
 */
fun <T> arrayOfTypedNulls(reference: Array<T>, size: Int): Array<T> {
    // Reflection gives the result the reference's runtime component type, e.g. String[] rather
    // than Object[], so the cast holds at runtime.
    return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>
}

/**
 * Returns the array if it's not `null`, or an empty array otherwise.
 */
inline fun <reified T> Array<out T>?.orEmpty(): Array<out T> {
    // A zero-length array has no elements, so no null can ever be read through the non-null type.
    return this ?: arrayOfNulls<T>(0) as Array<T>
}

/**
 * Returns a string representation of the contents of this byte array as if it is a [String].
 * @param [charset] Character set to use to decode bytes.
 */
fun  ByteArray.bytesToString(charset: Charset): String {
    // Malformed bytes are replaced with the charset's replacement string instead of throwing.
    return String(this, charset)
}

/**
 * Converts the collection to an array.
 */
inline fun <reified T> Collection<T>.collectionToArray(): Array<out T> {
    return this.toTypedArray()
}

/**
 * Returns a hash code based on the contents of this array as if it is [List].
 * Nested arrays are hashed by their contents as well.
 */
@SinceKotlin("1.3")
@JvmName("contentDeepHashCode")
fun <T> Array<out T>?.deepHashCodeOf(): Int {
    // A null array hashes to 0.
    return java.util.Arrays.deepHashCode(this)
}

/**
 * @suppress
 */
@SinceKotlin("1.3")
internal fun checkToIndex(toIndex: Int, size: Int) {
    // toIndex equal to size is allowed because it is an exclusive end.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
