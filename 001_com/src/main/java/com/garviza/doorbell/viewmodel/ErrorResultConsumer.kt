/*
 * Turns any RxJava error into a failed Result and passes it to the callback.
 */
package com.garviza.doorbell.viewmodel

import io.reactivex.rxjava3.functions.Consumer

class ErrorResultConsumer<T>(
    private val callback: (result: Result<Unit>) -> Unit
): Consumer<Throwable> {

    override fun accept(t: Throwable) {
        callback(Result.failure(t))
    }
}
