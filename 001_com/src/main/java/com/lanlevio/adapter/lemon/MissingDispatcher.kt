package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Runnable

/**
 * Stands in for the Main dispatcher when none could be created: every use throws, naming [cause]
 * and [errorHint] when known.
 */
internal class MissingDispatcher(private val cause: Throwable?, private val errorHint: String? = null) :
    MainCoroutineDispatcher() {

    override val immediate: MainCoroutineDispatcher get() = this

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = missing()

    override fun dispatch(context: CoroutineContext, block: Runnable) = missing()

    private fun missing(): Nothing {
        if (cause == null) missingDispatcherError()
        throw IllegalStateException("Module with the Main dispatcher had failed to initialize" + (errorHint?.let { ". $it" } ?: ""), cause)
    }

    override fun toString(): String = "Dispatchers.Main[missing${if (cause != null) ", cause=$cause" else ""}]"
}
