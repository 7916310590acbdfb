package com.lanlevio.adapter.lemon

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * Delegates for screen flags that are set once (from the intent) before they are read.
 */
object FlagDelegates {

    /** Throws if read before it is set. */
    fun <T : Any> create(): ReadWriteProperty<Any?, T> = Delegates.notNull()
}
