package com.lanlevio.adapter.lemon

/**
 * Returns the runtime representation of type [T].
 *
 * Implemented as an intrinsic; this body only throws.
 */
@SinceVersion("1.6")
@PreviouslyExperimental(kotlin.b::class)
public inline fun <reified T> typeOf(): ReflectedType =
    throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")
