package com.garviza.doorbell.fragment.record

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An [Observer] that forwards each change to [function]; two such observers are equal
 * when they wrap the same function.
 */
internal class LiveDataFunctionObserver(private val function: (Any?) -> Any?) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * The hash comes from the wrapped function so it agrees with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    /**
     * A new wrapper around the same function equals an already registered observer, so it can be
     * used to find or remove that observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }
}
