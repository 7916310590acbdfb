package com.lanlevio.adapter.lemon

import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineExceptionHandler as ExceptionHandlerService

/**
 * Exception handlers found via [ServiceLoader].
 */
public val handlers: Collection<ExceptionHandlerService> =
    ServiceLoader.load(ExceptionHandlerService::class.java, ExceptionHandlerService::class.java.classLoader)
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
public fun checkRegistered(handler: ExceptionHandlerService) {
    // Membership uses equals against the instances loaded once at init.
    check(handler in handlers) {
        "Exception handler was not found via a ServiceLoader"
    }
}
