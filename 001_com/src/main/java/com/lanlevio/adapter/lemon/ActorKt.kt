package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.LazyActorCoroutine
import kotlinx.coroutines.channels.SendChannel

@ObsoleteCoroutinesApi
public fun <E> CoroutineContextOwner.actor(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ActorScope<E>.() -> Unit
): SendChannel<E> {
    // The mailbox holds up to [capacity] items; with the default 0 it is a rendezvous channel, so
    // send suspends until the actor receives.
    val newContext = CoroutineContextUtil.newCoroutineContext(this, context)
    val channel = Channel<E>(capacity)
    // A lazy start uses LazyActorCoroutine, which does not run [block] until the channel is first
    // used.
    if (start.isLazy) {
        val qq: CancellableChannel<E> = LazyActorCoroutine(newContext, channel, block)
        // The handler is registered before start, so an early completion is still reported.
        if (onCompletion != null) qq.invokeOnCompletion(onCompletion)
        qq.start(start, qq, block)
        return qq
    } else {
        val qq = CancellableChannel(newContext, channel, true)
        if (onCompletion != null) qq.invokeOnCompletion(onCompletion)
        qq.start(start, qq, block)
        return qq
    }
}
