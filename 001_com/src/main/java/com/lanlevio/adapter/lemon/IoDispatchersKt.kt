/*
 * Names the IO parallelism system property and adds a hidden Dispatchers.IO extension that returns
 * Dispatchers.IO.
 */
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

const val IO_PARALLELISM_PROPERTY_NAME = "kotlinx.coroutines.io.parallelism"

@Deprecated(message = "Should not be used directly", level = DeprecationLevel.HIDDEN)
val Dispatchers.IO: CoroutineDispatcher
    get() = Dispatchers.IO
