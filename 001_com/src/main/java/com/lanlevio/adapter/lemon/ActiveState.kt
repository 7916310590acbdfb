/*
 * Singleton state marker whose string form is the label Active.
 */
package com.lanlevio.adapter.lemon

object ActiveState : StateMarker {
    override fun toString(): String = "Active"
}
