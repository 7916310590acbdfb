/*
 * Wraps a continuation for a limit in milliseconds. When it runs as a Runnable, it cancels itself
 * and adds timeMillis to its name.
 */
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.a
import kotlinx.coroutines.d

class TimeoutCoroutine<U, T : U>(
    @JvmField val timeMillis: Long,
    uCont: Continuation<U>
) : CoroutineContinuation<T>(uCont.context, uCont), Runnable {
    override fun run() {
        cancelCoroutine(a(timeMillis, context.d, this))
    }

    override fun nameString(): String =
        "${super.nameString()}(timeMillis=$timeMillis)"
}
