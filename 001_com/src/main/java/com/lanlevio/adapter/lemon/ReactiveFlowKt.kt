/*
 * Bridges Reactive Streams publishers and coroutine flows. Publishers become flows through the
 * library asFlow. A flow is wrapped in FlowPublisher on Dispatchers.Default plus a caller context.
 * applyInterceptors lets every ContextInjector found by ServiceLoader wrap a publisher in turn.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.ContextInjector
import kotlinx.coroutines.reactive.asFlow as publisherAsFlow
import org.reactivestreams.Publisher
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Loaded once when the file initialises, using ContextInjector's own class loader, then copied
 * into an array.
 */
@JvmField
val interceptors = ServiceLoader.load(
    ContextInjector::class.java,
    ContextInjector::class.java.classLoader
).iterator().asSequence().toList().toTypedArray()

/**
 * Each injector wraps the publisher returned by the previous one, so with no injectors the
 * receiver comes back unchanged.
 */
internal fun <T : Any> Publisher<T>.applyInterceptors(context: CoroutineContext): Publisher<T> =
    interceptors.fold(this) { publisher, interceptor ->
        interceptor.injectCoroutineContext(publisher, context)
    }

public fun<T: Any> Publisher<T>.asFlow(): Flow<T> = publisherAsFlow()

@ExperimentalCoroutinesApi
public fun<T: Any> Flow<T>.asPublisher(): Publisher<T> {
    return this.asPublisherIn()
}

@ExperimentalCoroutinesApi
public fun<T: Any> Flow<T>.asPublisherIn(context: CoroutineContext = EmptyCoroutineContext): Publisher<T> {
    // Keys in context override Default because plus favours the right side, so passing
    // Dispatchers.IO runs on IO.
    return FlowPublisher(this, Dispatchers.Default.plus(context))
}
