/*
 * Builds and detects a placeholder Main dispatcher. createDispatcherSafely tries a factory against
 * the full factory list. If instantiation throws, it returns a MissingDispatcher that carries the
 * cause and the factory's label as a hint. isMissingDispatcher recognises that placeholder through
 * the dispatcher's immediate form.
 */
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

const val SERVICE_LOADER_PROPERTY = "kotlinx.coroutines.fast.service.loader"

@JvmField
val FAST_SERVICE_LOADER_ENABLED: Boolean = true

internal fun createMissingDispatcher(cause: Throwable? = null, hintOnError: String? = null): MissingDispatcher {
    // With FAST_SERVICE_LOADER_ENABLED true, a failure is handed back inside a MissingDispatcher
    // instead of being thrown. Otherwise the cause is rethrown, or the missing-module error is
    // thrown when the cause is null.
    return if (FAST_SERVICE_LOADER_ENABLED) MissingDispatcher(cause, hintOnError) else cause?.let { throw it } ?: missingDispatcherError()
}

@DelicateCoroutinesApi
internal fun createDispatcherSafely(
    factory: NodeFactory,
    allFactories: List<NodeFactory>
): MainCoroutineDispatcher {
    return try {
        factory.instantiate(allFactories)
    } catch (cause: Throwable) {
        createMissingDispatcher(cause, factory.label)
    }
}

@DelicateCoroutinesApi
internal fun isMissingDispatcher(dispatcher: MainCoroutineDispatcher): Boolean {
    return dispatcher.immediate is MissingDispatcher
}

fun missingDispatcherError(): Nothing {
    throw IllegalStateException(
        "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                "and ensure it has the same version as 'kotlinx-coroutines-core'"
    )
}
