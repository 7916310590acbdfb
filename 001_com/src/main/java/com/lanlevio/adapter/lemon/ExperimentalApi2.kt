/*
 * Opt-in marker annotation: using marked API without opting in gives a compiler warning, not an
 * error.
 */
package com.lanlevio.adapter.lemon

import kotlin.RequiresOptIn
import kotlin.SinceKotlin

@MustBeDocumented
@RequiresOptIn(
    level = RequiresOptIn.Level.WARNING
)
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.4")
annotation class ExperimentalApi2
