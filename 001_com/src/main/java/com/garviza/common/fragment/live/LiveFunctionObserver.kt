/*
 * Wraps a one-argument function as a LiveData observer that forwards each value to it, with
 * equality and hash taken from the wrapped function, so two wrappers around equal functions
 * compare equal.
 */
package com.garviza.common.fragment.live

import androidx.lifecycle.Observer
import com.lanlevio.adapter.lemon.FunctionDelegateProvider
import com.lanlevio.adapter.lemon.ResultType

class LiveFunctionObserver(private val function: Function1<Any, Unit>) : Observer<Any>, FunctionDelegateProvider {

    /**
     * Matches any observer that also provides a function delegate, not only this class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionDelegateProvider
                && functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): ResultType<*> = function

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any) {
        function.invoke(value)
    }
}
