/*
 * Open class holding a shared log tag and a mutable command timestamp starting at zero.
 */
package com.lanlevio.adapter.lemon

open class FunCmdUtils {

    companion object {
        val TAG = "FunCmdUtils"

        var cmdTimestamp: Long = 0
    }
}
