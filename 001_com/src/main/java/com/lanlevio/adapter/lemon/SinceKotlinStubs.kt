package com.lanlevio.adapter.lemon

import kotlin.SinceKotlin as ew7

/**
 * These bodies are empty, so calling any of them does nothing.
 */
@ew7(version = "1.1")
fun f1() {
}

@ew7(version = "1.4")
fun f2() {
}

@ew7(version = "1.1")
fun f3() {
}
