/*
 * Marker annotation for classes, kept in binary output but hidden from reflection.
 */
package com.lanlevio.adapter.lemon

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ClassMarker
