/*
 * Builds cold reactive-streams Publishers backed by coroutines: each subscribe starts a fresh
 * PublisherCoroutine that runs block in a ProducerScope and delivers what it sends to that
 * subscriber. publish runs in EmptyCoroutineScope, while the hidden scope extension uses the
 * caller's scope; both pass handleException. handleException drops cancellations and hands other
 * errors to handleCoroutineException with the context.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package com.lanlevio.adapter.lemon

import java.util.concurrent.CancellationException
import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.reactive.PublisherCoroutine
import org.reactivestreams.Publisher

public fun <T> publish(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend ProducerScope<T>.() -> Unit
): Publisher<T> {
    // A Job here fails fast with IllegalArgumentException, before any Publisher exists.
    require(context[Job] == null) {
        "Publisher context cannot contain job in it." +
                "Its lifecycle should be managed via subscription. Had $context"
    }
    return publishImpl(EmptyCoroutineScope, context, handleException, block)
}

val handleException: (Throwable, CoroutineContext)-> Unit = { e: Throwable, ctx: CoroutineContext ->
    when(e) {
        is CancellationException -> { }
        else -> handleCoroutineException(ctx, e)
    }
}

@Deprecated(
    message = "CoroutineScope.publish is deprecated in favour of top-level publish",
    replaceWith = ReplaceWith("publish(context, block)"),
    level = DeprecationLevel.HIDDEN
)
public fun <T> CoroutineScope.publish(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend ProducerScope<T>.() -> Unit
): Publisher<T> =
    publishImpl(this, context, handleException, block)

@DelicateCoroutinesApi
public fun <T> publishImpl(
    scope: CoroutineScope,
    context: CoroutineContext,
    exceptionHandler: (Throwable, CoroutineContext) -> Unit,
    block: suspend ProducerScope<T>.() -> Unit
): Publisher<T> = Publisher { subscriber ->
    if (subscriber == null) throw NullPointerException("Subscriber cannot be null")
    // Merges the scope's context with context; kotlinx adds a default dispatcher when neither
    // supplies one.
    val newContext = scope.newCoroutineContext(context)
    val coroutine = PublisherCoroutine(newContext, subscriber, exceptionHandler)
    // Giving the subscriber its Subscription first lets it request or cancel before block sends
    // anything.
    subscriber.onSubscribe(coroutine) // do it before the block starts
    // DEFAULT schedules block at once, with the coroutine as its ProducerScope receiver.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
}
const val UNSET_ID : Long = -1
const val INVALID_ID : Long = -2
