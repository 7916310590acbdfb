/*
 * Casts each item to Throwable, so any other type throws ClassCastException.
 */
package com.garviza.ipcdouble.activity

import io.reactivex.rxjava3.functions.Consumer

object ThrowableConsumer: Consumer<Any> {
    override fun accept(it: Any) {
        acceptError(it as Throwable)
    }

    fun acceptError(it: Throwable) {
    }
}
