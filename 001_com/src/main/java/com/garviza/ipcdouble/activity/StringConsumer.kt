/*
 * Casts each item to String, so a non-String item throws ClassCastException.
 */
package com.garviza.ipcdouble.activity

import io.reactivex.rxjava3.functions.Consumer

object StringConsumer: Consumer<Any> {
    override fun accept(it: Any) {
        acceptString(it as String)
    }

    fun acceptString(it: String) {
    }
}
