/*
 * Abstract Runnable carrying a mutable submission time and a boolean context flag.
 */
package com.lanlevio.adapter.lemon

abstract class ScheduledTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: Boolean
) : Runnable {
    constructor() : this(0L, false)
}
