package com.lanlevio.adapter.lemon

@SinceKotlin("1.3")
@MethodAnnotation
@ExperimentalUnsignedTypes
inline fun uintArrayOf(vararg elements: UInt): UIntArray = elements

/**
 * Creates a new `UIntArray` of the given size, where each element is calculated by calling [init].
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@MethodAnnotation
inline fun UIntArray(size: Int, init: (index: Int) -> UInt): UIntArray {
    // Stored via toInt, so 4294967295u sits as -1 in the backing IntArray.
    return IntArray(size) { index -> init(index).toInt() }.asUIntArray()
}
