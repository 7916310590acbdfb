/*
 * Reports any emitted string as a successful Unit result and ignores the string's content.
 */
package com.garviza.doorbell.viewmodel

import io.reactivex.rxjava3.functions.Consumer

class SuccessResultConsumer<T>(
    private val callback: (result: Result<Unit>) -> Unit
): Consumer<String> {
    override fun accept(t: String) {
        callback(Result.success(Unit))
    }
}
