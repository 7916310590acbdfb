/*
 * Lets a CoroutineContextOwner start an actor by wrapping its coroutineContext in a CoroutineScope
 * and passing all arguments unchanged to the library actor builder.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.SendChannel

@ObsoleteCoroutinesApi
public fun <E> CoroutineContextOwner.actor(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ActorScope<E>.() -> Unit
): SendChannel<E> {
    // CoroutineScope adds a fresh Job if the owner's context has none, so the actor always gets a
    // parent Job.
    return kotlinx.coroutines.CoroutineScope(coroutineContext).actor(context, capacity, start, onCompletion, block)
}
