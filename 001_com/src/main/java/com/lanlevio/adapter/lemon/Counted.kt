/*
 * Runtime-retained, documented annotation for types that carries one integer count.
 */
package com.lanlevio.adapter.lemon

@BinaryMarker
@Retention(value = AnnotationRetention.RUNTIME)
@MustBeDocumented
@Target(allowedTargets = [AnnotationTarget.TYPE])
@SinceKotlin(version = "1.7")
annotation class Counted(val count: Int)
