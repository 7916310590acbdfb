/*
 * Adapts three lambdas to the Observer2 interface and shields the caller from exceptions they
 * throw, sending those to RxPlugins.errorHandler or printing them. Each event is dropped once the
 * shared Disposable2 flag is set. With useScheduler the handler call is handed to AdSchedulers,
 * otherwise it runs on the caller's thread. A private atomic flag lets only the first terminal
 * event, onError or onComplete, through, and that event also cancels any pending timeoutTask.
 */
package com.zj.ada

import com.zj.ada.ys.rx.AdSchedulers
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

class CallbackObserver<T>(
    val disposable: Disposable2,
    val onNextHandler: (T) -> Unit,
    val onErrorHandler: (Throwable) -> Unit,
    val onCompleteHandler: () -> Unit,
    val useScheduler: Boolean
) : Observer2<T> {
    /**
     * Set by whichever of onError or onComplete arrives first; the other then returns at once.
     */
    val disposed = AtomicBoolean(false)
    /**
     * Assigned from outside; cancelled with false so a task already running is not interrupted.
     */
    var timeoutTask: ScheduledFuture<*>? = null

    override fun onNext(value: T) {
        if (disposable.disposedFlag.get()) return
        if (useScheduler) {
            // The disposal flag is read again inside runNextSafely because the observer may be
            // disposed between scheduling and running.
            AdSchedulers.schedule {
                runNextSafely(this, value)
            }
        } else {
            try {
                onNextHandler(value)
            } catch (t: Throwable) {
                reportError(t)
            }
        }
    }

    override fun onError(error: Throwable) {
        if (!disposed.compareAndSet(false, true)) return
        timeoutTask?.cancel(false)
        if (disposable.disposedFlag.get()) return
        if (useScheduler) {
            AdSchedulers.schedule {
                runErrorSafely(this, error)
            }
        } else {
            try {
                onErrorHandler(error)
            } catch (t: Throwable) {
                reportError(t)
            }
        }
    }

    override fun onComplete() {
        if (!disposed.compareAndSet(false, true)) return
        timeoutTask?.cancel(false)
        if (disposable.disposedFlag.get()) return
        if (useScheduler) {
            AdSchedulers.schedule {
                runCompleteSafely(this)
            }
        } else {
            try {
                onCompleteHandler()
            } catch (t: Throwable) {
                reportError(t)
            }
        }
    }

    override fun isDisposed(): Boolean = disposable.disposedFlag.get()

    companion object {
        // Static helpers that take the observer explicitly, each rechecking disposal before
        // invoking its handler.
        fun <T> runNextSafely(self: CallbackObserver<T>, value: T) {
            if (self.disposable.disposedFlag.get()) return
            try {
                self.onNextHandler(value)
            } catch (t: Throwable) {
                reportError(t)
            }
        }

        fun runErrorSafely(self: CallbackObserver<*>, error: Throwable) {
            if (self.disposable.disposedFlag.get()) return
            try {
                self.onErrorHandler(error)
            } catch (t: Throwable) {
                reportError(t)
            }
        }

        fun runCompleteSafely(self: CallbackObserver<*>) {
            if (self.disposable.disposedFlag.get()) return
            try {
                self.onCompleteHandler()
            } catch (t: Throwable) {
                reportError(t)
            }
        }

        private fun reportError(t: Throwable) {
            // Falls back to printing the stack trace only when no global error handler is
            // installed.
            RxPlugins.errorHandler?.invoke(t) ?: t.printStackTrace()
        }
    }
}
