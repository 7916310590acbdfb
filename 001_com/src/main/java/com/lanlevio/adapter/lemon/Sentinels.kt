@file:JvmName("Sentinels")

package com.lanlevio.adapter.lemon

/**
 * Sentinel standing for a null value.
 */
@JvmField
internal val nullValue = r68("NULL")

/**
 * Sentinel standing for a value that is not initialized yet.
 */
@JvmField
internal val uninitialized = r68("UNINITIALIZED")

/**
 * Sentinel marking completion.
 */
@JvmField
internal val done = r68("DONE")
