package com.lanlevio.adapter.lemon

import java.util.concurrent.TimeUnit

/**
 * Time unit conversions for message and record times.
 */
object TimeUtil {
    /** Milliseconds to whole seconds (a message's createTime to the record start). */
    fun toSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)
}
