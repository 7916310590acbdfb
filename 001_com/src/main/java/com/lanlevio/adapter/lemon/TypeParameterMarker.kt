/*
 * An annotation with no members that can be placed only on type parameters. It is kept in class
 * files but is not visible through reflection.
 */
package com.lanlevio.adapter.lemon

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE_PARAMETER)
annotation class TypeParameterMarker {
}
