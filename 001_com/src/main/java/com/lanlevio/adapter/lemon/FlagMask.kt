/*
 * Declares an Int mask and an Int value that implementers supply.
 */
package com.lanlevio.adapter.lemon

interface FlagMask {
    val mask : Int
    val value : Int
}
