/*
 * Disposing cancels the wrapped Future with cancel(false), so a task already running is not
 * interrupted.
 */
package com.lanlevio.adapter.lemon

import java.util.concurrent.Future

class FutureDisposableHandle(val future: Future<out Any>) : Disposable2 {
    override fun dispose() {
        future.cancel(false)
    }

    override fun toString(): String = "DisposableFutureHandle[$future]"
}
