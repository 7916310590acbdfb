package com.lanlevio.adapter.lemon

import kotlinx.coroutines.reactive.PublisherAsFlow
import org.reactivestreams.Publisher
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Loaded once at class init; an empty array leaves publishers unchanged.
 */
@JvmField
val interceptors = ServiceLoader.load(
    PublisherInterceptor::class.java,
    PublisherInterceptor::class.java.classLoader
).iterator().asSequence().toList().toTypedArray()

internal fun <T : Any> Publisher<T>.applyInterceptors(context: CoroutineContext): Publisher<T> =
    interceptors.fold(this) { publisher, interceptor ->
        interceptor.intercept(publisher, context)
    }

public fun<T: Any> Publisher<T>.asFlow(): Flow<T> = PublisherAsFlow(this)

@ExperimentalApi
public fun<T: Any> Flow<T>.asPublisher(): Publisher<T> {
    return this.asPublisherIn()
}

@ExperimentalApi
public fun<T: Any> Flow<T>.asPublisherIn(context: CoroutineContext = EmptyCoroutineContext): Publisher<T> {
    // A dispatcher in the given context replaces the default one.
    return FlowPublisher(this, DispatcherHub.getDefaultDispatcher().plus(context))
}
