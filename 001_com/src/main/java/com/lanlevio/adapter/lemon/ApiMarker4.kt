/*
 * Meta-annotation for annotation classes only, retained in compiled binaries but not visible
 * through reflection.
 */
package com.lanlevio.adapter.lemon

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@nw2
@Retention(value = AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class ApiMarker4
