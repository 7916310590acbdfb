package com.lanlevio.adapter.lemon

import io.reactivex.rxjava3.core.Single
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.rx3.rxSingle as libRxSingle
import kotlinx.coroutines.CoroutineScope

/**
 * Creates cold [Single] that runs a given [block] in a coroutine and emits its result.
 * Every time the returned single is subscribed, it starts a new coroutine.
 * Unsubscribing cancels the running coroutine.
 *
 * Coroutine context can be specified with [context] argument.
 * Method throws [IllegalArgumentException] if provided [context] contains [Job] instance.
 */
fun <T : Any> rxSingle(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> {
    // Cancellation must come only from disposing the Single, so a parent Job is rejected.
    require(context[Job] == null) { "Single context cannot contain job in it." +
            "Its lifecycle should be managed via Disposable handle. Had $context" }
    return createSingle(EmptyCoroutineScope, context, block)
}

private fun <T : Any> createSingle(
    owner: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): Single<T> = Single.create { subscriber ->
    val newContext = owner.newCoroutineContext(context)
    // A new coroutine per subscription keeps the Single cold.
    // The library's single coroutine runs block; its result or error goes to subscriber.
    val coroutine = libRxSingle(newContext, block).subscribe(subscriber::onSuccess, subscriber::tryOnError)
    subscriber.setCancellable(coroutine::dispose)
}
