/*
 * Wraps a one-argument function as a LiveData Observer whose identity is the wrapped function:
 * equality and hash both come from the function delegate, so two wrappers of one function count as
 * the same observer.
 */
package com.garviza.ipcdouble.fragment

import androidx.lifecycle.Observer
import com.lanlevio.adapter.lemon.FunctionDelegateProvider
import com.lanlevio.adapter.lemon.ResultType

class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionDelegateProvider {
    override fun getFunctionDelegate(): ResultType<*> =
        function as ResultType<*>

    /**
     * Matches any Observer that is also a FunctionDelegateProvider with an equal delegate,
     * whatever its concrete class.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionDelegateProvider)
            functionDelegate == other.functionDelegate
        else false

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
