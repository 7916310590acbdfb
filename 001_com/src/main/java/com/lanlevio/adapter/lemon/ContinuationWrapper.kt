/*
 * The wrapper changes only the context. Results pass to the delegate unchanged, and it adds no
 * stack element of its own because getStackTraceElement returns null.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * 把 resumeWith 转交给 [delegate]，以 [callerContext] 作为上下文；
 * 若 [delegate] 是 [CoroutineStackFrame]，则将其作为调用者栈帧。
 */
class ContinuationWrapper<T>(
    private val delegate: Continuation<T>,
    private val callerContext: CoroutineContext,
) : Continuation<T>, CoroutineStackFrame {
    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override val context: CoroutineContext
        get() = callerContext

    override fun getStackTraceElement(): StackTraceElement? {
        return null
    }

    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }
}
