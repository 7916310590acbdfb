/*
 * A single-method callback with no arguments and no result, usable as a Kotlin lambda.
 */
package com.lanlevio.adapter.lemon

internal fun interface ActionListener {
    fun onAction()
}
