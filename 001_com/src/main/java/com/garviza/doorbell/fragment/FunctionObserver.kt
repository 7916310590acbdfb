package com.garviza.doorbell.fragment

import androidx.lifecycle.Observer
import com.lanlevio.adapter.lemon.FunctionDelegateProvider
import kotlin.jvm.functions.Function1

class FunctionObserver(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionDelegateProvider {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equal to any Observer delegating to the same function, so separate wrappers of one lambda
     * match and share a hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionDelegateProvider &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate() = function
}
