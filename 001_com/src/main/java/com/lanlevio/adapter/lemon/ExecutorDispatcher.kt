/*
 * Base for coroutine dispatchers backed by an Executor that callers must close. Key lets a
 * CoroutineDispatcher.Key lookup narrow the element to this type.
 */
package com.lanlevio.adapter.lemon

import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class ExecutorDispatcher : CoroutineDispatcher(), Closeable {
    abstract val executor: Executor

    abstract override fun close()

    @ExperimentalStdlibApi
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorDispatcher>(
        CoroutineDispatcher.Key,
        { it as? ExecutorDispatcher }
    )
}
