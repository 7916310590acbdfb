/*
 * Bitwise not, or, and, xor for Byte and Short widen to Int, operate, then narrow back, keeping
 * only the low 8 or 16 bits.
 */
package com.lanlevio.adapter.lemon

/**
 * For example, 0x0F widens to 15, inverts to -16 and narrows to Byte -16, which is bit pattern
 * 0xF0.
 */
inline fun Byte.invByte(): Byte = this.toInt().inv().toByte()

inline infix fun Byte.orByte(other: Byte): Byte = (this.toInt() or other.toInt()).toByte()

inline infix fun Byte.andByte(other: Byte): Byte = (this.toInt() and other.toInt()).toByte()

inline infix fun Byte.xorByte(other: Byte): Byte = (this.toInt() xor other.toInt()).toByte()

inline fun Short.invShort(): Short = this.toInt().inv().toShort()

inline infix fun Short.orShort(other: Short): Short = (this.toInt() or other.toInt()).toShort()

inline infix fun Short.andShort(other: Short): Short = (this.toInt() and other.toInt()).toShort()

inline infix fun Short.xorShort(other: Short): Short = (this.toInt() xor other.toInt()).toShort()
