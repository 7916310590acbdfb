/*
 * Passes every onCancel cause to handler and reports isPersistent as false.
 */
package com.lanlevio.adapter.lemon

class InvokeOnCancellation(private val handler: (Throwable?) -> Unit) : CompletionNode() {
        override fun onCancel(cause: Throwable?) = handler(cause)
        override fun isPersistent(): Boolean = false
    }
