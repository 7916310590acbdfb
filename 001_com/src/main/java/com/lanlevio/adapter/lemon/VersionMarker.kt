/*
 * Declares an empty internal marker interface marked since Kotlin 1.3.
 */
package com.lanlevio.adapter.lemon

@SinceKotlin("1.3")
internal interface VersionMarker
