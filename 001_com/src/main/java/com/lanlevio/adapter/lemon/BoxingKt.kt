/*
 * Extension helpers box primitives. Boolean and Byte go through a nullable Kotlin type, and the
 * other types construct a java.lang wrapper.
 */
package com.lanlevio.adapter.lemon

@SinceKotlin("1.3")
@PublishedApi
internal fun Boolean.boxBoolean(): Boolean? = this

@SinceKotlin("1.3")
@PublishedApi
internal fun Byte.boxByte(): Byte? = this

/**
 * Calling the wrapper constructor directly makes a new object on every call instead of reusing a
 * cached instance.
 */
@SinceKotlin("1.3")
@PublishedApi
internal fun Char.boxChar(): java.lang.Character = java.lang.Character(this)

@SinceKotlin("1.3")
@PublishedApi
internal fun Double.boxDouble(): java.lang.Double = java.lang.Double(this)

@SinceKotlin("1.3")
@PublishedApi
internal fun Float.boxFloat(): java.lang.Float = java.lang.Float(this)

@SinceKotlin("1.3")
@PublishedApi
internal fun Int.boxInt(): java.lang.Integer = java.lang.Integer(this)

@SinceKotlin("1.3")
@PublishedApi
internal fun Long.boxLong(): java.lang.Long = java.lang.Long(this)

@SinceKotlin("1.3")
@PublishedApi
internal fun Short.boxShort(): java.lang.Short = java.lang.Short(this)
