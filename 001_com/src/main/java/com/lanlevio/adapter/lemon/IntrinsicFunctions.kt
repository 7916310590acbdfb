package com.lanlevio.adapter.lemon

/**
 * Returns the runtime representation of type [T].
 *
 * Implemented as an intrinsic; this body only throws.
 */
@SinceKotlin("1.6")
@BinaryMarker
public inline fun <reified T> typeOf(): kotlin.reflect.KType =
    throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")
