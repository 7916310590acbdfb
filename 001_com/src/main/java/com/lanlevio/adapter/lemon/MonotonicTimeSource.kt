/*
 * Supplies readings from System.nanoTime, a monotonic clock meant for measuring elapsed intervals.
 */
package com.lanlevio.adapter.lemon

object MonotonicTimeSource: gf7() {
    override fun read(): Long {
        return System.nanoTime()
    }

}
