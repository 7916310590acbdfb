/*
 * Wraps a one-argument function as an Observer whose equality and hash follow the wrapped
 * function, so two wrappers of one function are equal.
 */
package com.garviza.app.ui.account.security

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter for converting a function to an [Observer].
 */
class FunctionObserver<T>(private val function: Function1<T?, Unit>) :
    Observer<T?>, FunctionAdapter {

    override fun onChanged(t: T?) {
        function(t)
    }

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, not just
     * FunctionObserver.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.functionDelegate

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
