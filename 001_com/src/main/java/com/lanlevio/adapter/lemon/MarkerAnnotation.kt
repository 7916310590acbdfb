package com.lanlevio.adapter.lemon

/**
 * BINARY retention keeps it in class files but hides it from runtime reflection.
 */
@SinceKotlin("1.6")
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class MarkerAnnotation(val b: Array<String> = [])
