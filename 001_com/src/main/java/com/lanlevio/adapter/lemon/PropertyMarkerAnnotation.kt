/*
 * Marks properties and has no members; it is kept in source only.
 */
package com.lanlevio.adapter.lemon

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class PropertyMarkerAnnotation
