/*
 * Declares a callback interface that receives an Event together with an integer direct argument.
 */
package com.lanlevio.adapter.lemon

interface EventHandler {
    fun handle(event: Event<*>, direct: Int)
}
