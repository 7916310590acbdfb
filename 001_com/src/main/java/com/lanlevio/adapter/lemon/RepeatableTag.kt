/*
 * Source-only marker annotation that can be repeated on properties and classes.
 */
package com.lanlevio.adapter.lemon

@kotlin.annotation.Repeatable
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class RepeatableTag
