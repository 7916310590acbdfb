/*
 * Opt-in marker: using annotated APIs raises a warning unless callers opt in.
 */
package com.lanlevio.adapter.lemon

@SinceKotlin(version = "1.9")
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class ExperimentalDeviceApi
