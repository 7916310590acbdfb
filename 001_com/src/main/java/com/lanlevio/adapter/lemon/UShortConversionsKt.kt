package com.lanlevio.adapter.lemon

import kotlin.SinceKotlin

/**
 * Converts this [Byte] value to [UShort].
 *
 * A negative value keeps the bits of its sign extension.
 */
@SinceKotlin("1.5")
public inline fun Byte.toUShort(): UShort = this.toUInt().toUShort()

/**
 * Keeps the 16 bits as they are, so -1 becomes 65535u, the same result as Byte -1.
 */
@SinceKotlin("1.5")
public inline fun Short.toUShort(): UShort = this.toUInt().toUShort()

/**
 * Converts this [Int] value to [UShort].
 *
 * The result keeps the 16 least significant bits of this value.
 */
@SinceKotlin("1.5")
public inline fun Int.toUShort(): UShort = this.toUInt().toUShort()

/**
 * Converts this [Long] value to [UShort].
 *
 * The result keeps the 16 least significant bits of this value.
 */
@SinceKotlin("1.5")
public inline fun Long.toUShort(): UShort = this.toUInt().toUShort()
