/*
 * Marker annotation with no members, kept in class files but hidden from reflection.
 */
package com.lanlevio.adapter.lemon

@SinceKotlin("1.2")
@Retention(AnnotationRetention.BINARY)
annotation class BinaryMarker
