/*
 * Subclasses build, for a given Throwable class, a function that converts one Throwable into
 * another.
 */
package com.lanlevio.adapter.lemon

import kotlin.jvm.functions.Function1

abstract class ThrowableMapper {
    abstract fun createErrorMapper(errorType: Class<out Throwable>): Function1<Throwable, Throwable>
}
