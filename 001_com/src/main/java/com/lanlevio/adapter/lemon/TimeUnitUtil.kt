/*
 * Shared sentinel symbols, millisecond/nanosecond conversion and the add-result codes that
 * LockFreeQueue checks.
 */
package com.lanlevio.adapter.lemon

fun getClosedEmpty(): Symbol {
  return CLOSED_EMPTY
}

@JvmField
val CLOSED_EMPTY: Symbol = Symbol("CLOSED_EMPTY")

fun getRemovedTask(): Symbol = REMOVED_TASK

@JvmField
val REMOVED_TASK: Symbol = Symbol("REMOVED_TASK")

public fun nanosToMillis(nanos: Long) = nanos / NANOS_PER_MILLI

/**
 * Non-positive input gives 0, and input at or above MAX_MILLIS saturates to Long.MAX_VALUE instead
 * of overflowing; 5 ms gives 5,000,000.
 */
public fun millisToNanos(millis: Long) =
  if (millis > 0) {
    if (millis >= MAX_MILLIS) Long.MAX_VALUE else millis * NANOS_PER_MILLI
  } else 0

public const val NANOS_PER_MILLI = 1_000_000L

public const val MAX_MILLIS = Long.MAX_VALUE / NANOS_PER_MILLI

public const val MAX_SAFE_DELAY = Long.MAX_VALUE shr 1

internal const val ADD_OK = 0

internal const val ADD_RETRY = 1

internal const val ADD_CLOSED = 2
