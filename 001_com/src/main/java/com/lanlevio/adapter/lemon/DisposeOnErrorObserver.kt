/*
 * Disposes the held handle on any throwable passed to handle, and never reports that it is
 * cancelling.
 */
package com.lanlevio.adapter.lemon

class DisposeOnErrorObserver(private val disposable: DisposeHandle) : DisposableObserver() {
    override fun isOnCancelling(): Boolean {
        return false
    }

    override fun handle(throwable: Throwable?) {
        disposable.dispose()
    }
}
