package com.lanlevio.adapter.lemon

import kotlin.reflect.KProperty

/**
 * A fun interface, so a single lambda can serve as a read-only delegate.
 */
@SinceKotlin("1.4")
public fun interface PropertyDelegate<T, D> {
  /**
   * Returns the value of [property] for [thisRef].
   */
  public operator fun getValue(thisRef: T, property: KProperty<*>): D
}
