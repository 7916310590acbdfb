/*
 * Builds unsigned long arrays, either from an index-based initializer or from varargs.
 */
package com.lanlevio.adapter.lemon

import kotlin.ULong

inline fun createLongArray(size: Int, init: (Int) -> ULong) = ULongArray(size) { init(it) }

inline fun longArrayOf(vararg elements: ULong) = elements
