/*
 * Coroutine that owns a channel and, when it is being cancelled, cancels that channel too, turning
 * the cancel cause into a CancellationException; exceptions it handles are passed to
 * handleCoroutineException.
 */
package com.lanlevio.adapter.lemon

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.ReceiveChannel

open class CancellableChannel<E>(
    parentContext: CoroutineContext,
    _channel: kotlinx.coroutines.channels.e<E>,
    active: Boolean
) : ChannelBackedCoroutine<E>(parentContext, _channel, false, active), kotlinx.coroutines.channels.a<E> {
    init {
        this@CancellableChannel.attachParentJob(parentContext[kotlinx.coroutines.k.C7])
    }

    override fun onCancelling(cause: Throwable?) {
        val channel: ReceiveChannel<*> = getChannel()
        var ex: CancellationException? = null
        // A cause that is already a CancellationException is passed on as is, and any other cause
        // is wrapped with this class's simple name in the message; a null cause cancels the
        // channel with null.
        if (cause != null) {
            if (cause is CancellationException) {
                ex = cause
            }
            if (ex == null) {
                ex = CancellationErrors.create("${DebugNames.classSimpleName(this)} was cancelled", cause)
            }
        }
        channel.cancel(ex)
    }

    override fun handleException(cause: Throwable): Boolean {
        handleCoroutineException(context, cause)
        return true
    }
}
