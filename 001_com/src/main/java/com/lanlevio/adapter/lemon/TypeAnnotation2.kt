/*
 * Annotation for type uses, kept in class files but not visible to reflection.
 */
package com.lanlevio.adapter.lemon

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class TypeAnnotation2
