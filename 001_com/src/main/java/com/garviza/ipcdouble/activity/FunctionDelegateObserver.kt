/*
 * Wraps a lambda as an Observer that forwards each value to it. Its equals and hashCode both use
 * the function delegate, so two wrappers around the same lambda compare equal.
 */
package com.garviza.ipcdouble.activity

import androidx.lifecycle.Observer

import com.lanlevio.adapter.lemon.FunctionDelegateProvider
import com.lanlevio.adapter.lemon.ResultType

class FunctionDelegateObserver(private val function: (value: Any?) -> Unit) : Observer<Any?>, FunctionDelegateProvider {
    override fun getFunctionDelegate(): ResultType<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionDelegateProvider, and its
        // delegate must equal this one.
        return other is Observer<*> && other is FunctionDelegateProvider && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
