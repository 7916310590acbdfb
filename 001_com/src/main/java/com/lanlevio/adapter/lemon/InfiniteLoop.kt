package com.lanlevio.adapter.lemon

/**
 * Represents the minimum value of an integer, that is, `-2147483648`.
 */
const val MIN_VALUE = Int.MIN_VALUE

/**
 * 反复执行 [function]，永不返回
 */
inline fun forever(noinline function: () -> Unit): Nothing {
    // This only ends if the function throws; the Nothing return type lets callers use it where any
    // type is expected.
    while (true) {
        function()
    }
}
