/*
 * Marker for functions and properties, kept in compiled classes but not visible to runtime
 * reflection.
 */
package com.lanlevio.adapter.lemon

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
internal annotation class TargetMethodAnnotation
