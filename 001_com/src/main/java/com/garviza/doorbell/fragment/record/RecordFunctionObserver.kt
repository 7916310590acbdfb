/*
 * Wraps a function as a LiveData observer, and each value received in onChanged is handed
 * unchanged to that function.
 */
package com.garviza.doorbell.fragment.record

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer backed by a function; equality follows the wrapped function.
 */
class RecordFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Matching is by delegate, not by wrapper identity, so two distinct wrappers of one
            // function compare equal.
            return this.getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        // Uses the delegate's hash so that equal wrappers hash alike.
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
