/*
 * Both functions always throw UnsupportedOperationException, and getOrFail simply delegates to
 * fail, so neither returns.
 */
package com.lanlevio.adapter.lemon

fun getOrFail(): Nothing = fail()

internal fun fail(): Nothing = throw UnsupportedOperationException("Not supported for local property reference.")
