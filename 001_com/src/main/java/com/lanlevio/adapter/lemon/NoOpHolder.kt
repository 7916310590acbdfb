/*
 * Holds one static no-op function that returns Unit and does nothing.
 */
package com.lanlevio.adapter.lemon

import kotlin.SinceKotlin

object NoOpHolder {
  @SinceKotlin("1.6")
  @JvmStatic
  fun noOp(): Unit = Unit
}
