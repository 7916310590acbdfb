/*
 * Declares three empty functions, each marked with the Kotlin version it is available since.
 */
package com.lanlevio.adapter.lemon

import kotlin.SinceKotlin

@SinceKotlin(version = "1.1")
fun f1() {
}

@SinceKotlin(version = "1.4")
fun f2() {
}

@SinceKotlin(version = "1.1")
fun f3() {
}
