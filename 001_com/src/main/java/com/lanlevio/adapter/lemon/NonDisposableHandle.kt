/*
 * Defines a shared do-nothing handle: it has no parent job, dispose is empty, and a always returns
 * false.
 */
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.Job

@DelicateApi
internal object NonDisposableHandle : Disposable2, s11 {
    override val parent: Job? get() = null
    override fun dispose() {}
    override fun a(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
