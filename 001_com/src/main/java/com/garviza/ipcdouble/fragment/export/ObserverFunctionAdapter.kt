/*
 * Wraps a one-argument function as an Observer whose identity is that function, so two adapters
 * around the same function compare equal.
 */
package com.garviza.ipcdouble.fragment.export

import androidx.lifecycle.Observer
import com.lanlevio.adapter.lemon.FunctionDelegateProvider
import com.lanlevio.adapter.lemon.ResultType

// Observer that forwards each change to the wrapped function; equality and hash follow that function.
class ObserverFunctionAdapter(private val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionDelegateProvider {
    override fun equals(other: Any?): Boolean {

        // Any object that is both an Observer and a FunctionDelegateProvider with an equal
        // delegate counts as equal, not just this class.
        if (other is Observer<*> && other is FunctionDelegateProvider) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): ResultType<*> =
        function

    override fun hashCode(): Int {
        // Hashing the delegate keeps hashCode consistent with equals.
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        // The function's return value is discarded.
        function(t)
    }

}
