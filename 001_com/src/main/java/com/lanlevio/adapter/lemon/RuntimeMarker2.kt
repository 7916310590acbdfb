/*
 * A marker annotation with no members, kept at runtime so reflection can see it.
 */
package com.lanlevio.adapter.lemon

@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarker2
