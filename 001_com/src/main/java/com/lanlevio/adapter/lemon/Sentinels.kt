@file:JvmName("Sentinels")

package com.lanlevio.adapter.lemon

/**
 * Sentinel standing for a null value.
 */
@JvmField
internal val nullValue = Symbol("NULL")

/**
 * Sentinel standing for a value that is not initialized yet.
 */
@JvmField
internal val uninitialized = Symbol("UNINITIALIZED")

/**
 * Sentinel marking completion.
 */
@JvmField
internal val done = Symbol("DONE")
