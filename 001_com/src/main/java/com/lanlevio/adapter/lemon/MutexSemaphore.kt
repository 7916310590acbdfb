/*
 * Joins the coroutine library's semaphore-and-mutex implementation to SemaphoreContract, passing
 * both permit counts through.
 */
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

internal class MutexSemaphore(
    permits: Int,
    acquiredPermits: Int
) : SemaphoreAndMutexImpl(permits, acquiredPermits),
    SemaphoreContract
