/*
 * Opt-in marker for functions that is kept in compiled binaries.
 */
package com.lanlevio.adapter.lemon

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@SinceKotlin("1.4")
@RequiresOptIn
annotation class ExperimentalMarker2
