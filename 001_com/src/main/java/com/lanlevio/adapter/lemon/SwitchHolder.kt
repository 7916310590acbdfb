/*
 * Holds a single global mutable flag that starts as false.
 */
package com.lanlevio.adapter.lemon

object SwitchHolder {

    var enabled = false
}
