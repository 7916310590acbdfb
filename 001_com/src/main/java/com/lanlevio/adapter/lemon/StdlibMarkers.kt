/*
 * An empty function that @SinceKotlin limits to callers on API version 1.9 or later.
 */
package com.lanlevio.adapter.lemon

@SinceKotlin("1.9")
fun sinceKotlin19Marker() {
}
