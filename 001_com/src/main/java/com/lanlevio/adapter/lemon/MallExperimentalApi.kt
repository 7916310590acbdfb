/*
 * Opt-in marker: using the annotated API without opting in raises a compiler warning.
 */
package com.lanlevio.adapter.lemon

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("2.0")
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class MallExperimentalApi
