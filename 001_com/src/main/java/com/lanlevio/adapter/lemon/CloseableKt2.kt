package com.lanlevio.adapter.lemon

/**
 * Runs [block] on this resource and closes it afterwards; a failure while closing
 * is added as suppressed to the exception thrown by [block].
 */
@SinceKotlin("1.2")
@MethodAnnotation
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    // Set when the catch block has already closed the resource, so finally does not close it a
    // second time.
    var closed = false
    try {
        return block(this)
    } catch (e: Throwable) {
        closed = true
        closeFinally(this, e)
        // The original exception is rethrown; a close failure never replaces it.
        throw e
    } finally {
        if (!closed) {
            closeFinally(this, null)
        }
    }
}

/**
 * Closes [receiver] if not null; with a [priorException], a close failure is added to it as suppressed.
 */
@PublishedApi
@SinceKotlin("1.2")
internal fun closeFinally(
    receiver: AutoCloseable?,
    priorException: Throwable?
) {
    receiver ?: return
    when {
        // Without a prior exception, a close failure propagates to the caller.
        priorException == null -> receiver.close()
        else -> try {
            receiver.close()
        } catch (closeException: Throwable) {
            priorException.addSuppressed(closeException)
        }
    }
}

/**
 * Every close call runs [closeAction] again; nothing limits it to once.
 */
@SinceKotlin("2.0")
@MethodAnnotation
public inline fun createAutoCloseable(crossinline closeAction: () -> Unit): AutoCloseable =
    object : AutoCloseable {
        override fun close() {
            closeAction()
        }
    }

@SinceKotlin("2.0")
public fun noop() {}
