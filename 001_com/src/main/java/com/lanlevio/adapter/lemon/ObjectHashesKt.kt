@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.lanlevio.adapter.lemon

import kotlin.internal.InlineOnly

/**
 * Returns the hash code value for the specified object or `0` if the object is `null`.
 */
@InlineOnly
@SinceKotlin("1.3")
inline fun Any?.hashCodeOrZero(): Int = this.hashCode()
