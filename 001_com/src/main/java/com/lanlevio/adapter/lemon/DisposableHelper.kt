package com.lanlevio.adapter.lemon

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Disposes RxJava subscriptions that may be null or already disposed.
 */
object DisposableHelper {
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
