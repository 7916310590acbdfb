/*
 * Bridges a coroutine producer block to an RxJava 3 Observable. observable checks the context and
 * starts from EmptyCoroutineScope, and createObservable puts off all work until subscription.
 * subscribeObservable then runs the block through rxObservable and forwards its items, errors and
 * completion into the emitter. Each subscriber gets its own coroutine running the block.
 */
package com.lanlevio.adapter.lemon

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.rx3.rxObservable

const val CAPACITY_ZERO = 0
const val CAPACITY_MINUS_ONE = -1
const val CAPACITY_MINUS_TWO = -2

fun <T : Any> observable(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend ProducerScope<T>.() -> Unit
): Observable<T> {
    // A Job in the context is rejected so that cancellation comes only from disposing the
    // subscription, never from an outside parent job.
    require(context[Job] == null) { "Observable context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had $context" }
    return createObservable(EmptyCoroutineScope, context, block)
}

fun <T : Any> createObservable(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend ProducerScope<T>.() -> Unit
): Observable<T> {
    // Observable.create runs this lambda once for each subscribe, so nothing starts before
    // subscription, and a second subscriber runs the block again.
    return Observable.create<T> { emitter ->
        subscribeObservable(
            scope,
            context,
            block,
            emitter
        )
    }
}
private fun <T : Any> subscribeObservable(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend ProducerScope<T>.() -> Unit,
    emitter: ObservableEmitter<T>
) {
    val newContext = scope.newCoroutineContext(context)
    // The library's producer coroutine runs block; its items, error and completion go to emitter.
    val coroutine = rxObservable(newContext, block).subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete)
    // Disposal of the emitter cancels the coroutine.
    emitter.setCancellable(coroutine::dispose)
}
