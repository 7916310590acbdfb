/*
 * Bridges RxJava Observer and MaybeObserver callbacks into an unlimited-capacity coroutine
 * channel. Items are passed to o, while completion, success and errors end with a call to P
 * carrying null or the throwable. The upstream Disposable is stored through an atomic field
 * updater, so p1 disposes it at most once.
 */
package com.lanlevio.adapter.lemon

import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel

class ObserverChannel<T>() : BufferedChannel<T>(
    capacity = Channel.UNLIMITED
), Observer<T>, MaybeObserver<T> {

    override fun onSubscribe(dispose: Disposable) {
        subscriptionUpdater.set(this, dispose)
    }

    override fun onSuccess(data: T) {
        // A Maybe delivers at most one value, so onSuccess follows it at once with P(null), as
        // onComplete does.
        o(data)
        P(null)
    }

    override fun onComplete() {
        P(null)
    }

    override fun onError(throwable: Throwable) {
        P(throwable)
    }

    override fun onNext(data: T) {
        o(data)
    }

    // Disposes the upstream subscription once, if one was set
    override fun p1() {
        (subscriptionUpdater.getAndSet(this, null) as Disposable?)?.dispose()
    }

    // Field name is looked up by the updater below
    @Volatile
    private var `_subscription$volatile`: Any? = null

    private var subscription: Any?
        set(value) {
            `_subscription$volatile` = value
        }
        get() = `_subscription$volatile`

    companion object {
        /**
         * newUpdater resolves the field by this exact string when the class initialises and throws
         * if no such volatile field exists.
         */
        @JvmField
        val subscriptionUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ObserverChannel::class.java, Any::class.java, "_subscription\$volatile"
        )
    }
}
