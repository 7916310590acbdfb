/*
 * Adapts a coroutine Flow to a Reactive Streams Publisher: each subscribe call hands the
 * subscriber a new FlowSubscription that collects the flow in the given context.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.FlowSubscription
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

class FlowPublisher<T>(
    @JvmField val flow: Flow<T>,
    @JvmField val context: CoroutineContext
) : Publisher<T> {
    override fun subscribe(subscriber: Subscriber<in T>) {
        subscriber.onSubscribe(FlowSubscription(flow, subscriber, context))
    }
}
