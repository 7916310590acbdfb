/*
 * Marks classes, is usable from Kotlin 2.0, and is discarded at compilation.
 */
package com.lanlevio.adapter.lemon

@SinceKotlin("2.0")
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class VersionedTypeAnnotation
