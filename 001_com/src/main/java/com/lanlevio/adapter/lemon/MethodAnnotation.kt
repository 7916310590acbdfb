/*
 * Marks functions; the mark is kept in class files but is not visible through reflection.
 */
package com.lanlevio.adapter.lemon

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class MethodAnnotation()
