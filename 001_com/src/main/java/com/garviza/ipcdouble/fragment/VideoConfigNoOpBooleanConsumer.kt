/*
 * Consumer that ignores every Boolean it receives.
 */
package com.garviza.ipcdouble.fragment

import io.reactivex.rxjava3.functions.Consumer

object VideoConfigNoOpBooleanConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) = Unit
}
