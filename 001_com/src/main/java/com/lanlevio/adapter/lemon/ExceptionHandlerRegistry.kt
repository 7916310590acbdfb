package com.lanlevio.adapter.lemon

import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Exception handlers found via [ServiceLoader].
 */
public val handlers: Collection<CoroutineExceptionHandler> =
    ServiceLoader.load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader)
        .iterator().asSequence().toList()

/**
 * Passes [e] to the current thread's uncaught exception handler.
 */
public fun handleUncaught(e: Throwable) {
    val currentThread = Thread.currentThread()
    // With no handler set, the thread's group handles the exception.
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, e)
}

/**
 * Checks that [handler] was found via the [ServiceLoader].
 */
public fun checkRegistered(handler: CoroutineExceptionHandler) {
    // Membership uses equals against the instances loaded once at init.
    check(handler in handlers) {
        "Exception handler was not found via a ServiceLoader"
    }
}
