/*
 * Inside the extension, this.toChar() calls Int's own member function, because members take
 * precedence over extensions, so the call does not recurse.
 */
package com.lanlevio.adapter.lemon

/**
 * 将字符编码转换为字符，编码不在 0..65535 范围内时抛出 [IllegalArgumentException]
 */
@SinceKotlin("1.5")
inline fun Int.toChar(): Char {
    if (this < 0 || this > 65535) {
        throw IllegalArgumentException("Invalid Char code: $this")
    }
    return this.toChar()
}

/**
 * Returns the UTF-16 code of the char.
 */
@SinceKotlin("1.5")
inline fun Char.toInt(): Int = code
