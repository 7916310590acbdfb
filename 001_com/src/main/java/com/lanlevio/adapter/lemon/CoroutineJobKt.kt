/*
 * Thin wrappers that forward to kotlinx.coroutines functions for cancelling, joining, completion
 * handlers and activity checks on a Job or a CoroutineContext. The file-level suppression lets the
 * code reach library-internal members such as JobNode and cancelFutureOnCancellation. Functions
 * marked hidden-deprecated stay in the binary for already compiled callers but cannot be called
 * from source. Several take a Throwable and pass it on only when it is a CancellationException,
 * otherwise null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.lanlevio.adapter.lemon

import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.cancelFutureOnCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.disposeOnCompletion
import kotlinx.coroutines.ensureActive as ensureActiveOf
import kotlinx.coroutines.invokeOnCompletion
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job

/**
 * 获取当前协程的 Job。
 */
public fun CoroutineContext.getJob(): Job = job

/**
 * Forwards invokeImmediately and handler to the library's internal invokeOnCompletion; disposing
 * the returned handle unregisters the handler.
 */
fun Job.invokeOnJobCompletion(
    invokeImmediately: Boolean = true,
    handler: JobNode
): DisposableHandle = invokeOnCompletion(invokeImmediately, handler)

/**
 * With a parent, the new job becomes its child, so cancelling the parent cancels it; with null it
 * is a root job.
 */
fun createJob(parent: Job? = null): CompletableJob = Job(parent)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
@JvmName("Job")
fun createPlainJob(parent: Job? = null): Job = Job(parent)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.cancelContextLegacy() = cancel()

fun CoroutineContext.cancelContext(cause: CancellationException? = null) = cancel(cause)

/**
 * The library wraps message and cause in a CancellationException before cancelling.
 */
fun Job.cancelWithMessage(message: String, cause: Throwable? = null) = cancel(message, cause)

// Returns false when the context holds no job.
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.cancelContextWithThrowable(cause: Throwable? = null): Boolean {
    val job = this[Job] ?: return false
    // A cause that is not a CancellationException is dropped, so the job is cancelled with null
    // and gets the default cause.
    job.cancel(cause as? CancellationException)
    return true
}

/**
 * Suspends until the cancelled job has fully completed.
 */
suspend fun Job.cancelJobAndJoin() = cancelAndJoin()

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.cancelContextChildrenLegacy() = cancelChildren()

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.cancelContextChildrenWithThrowable(cause: Throwable? = null) =
    cancelChildren(cause as? CancellationException)

/**
 * Cancels only the child jobs of the context's Job, not the Job itself.
 */
fun CoroutineContext.cancelContextChildren(cause: CancellationException? = null) = cancelChildren(cause)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun Job.cancelJobChildrenLegacy() = cancelChildren()

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun Job.cancelJobChildrenWithThrowable(cause: Throwable? = null) =
    cancelChildren(cause as? CancellationException)

fun Job.cancelJobChildren(cause: CancellationException? = null) = cancelChildren(cause)

@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "This function does not do what its name implies: it will not cancel the future if just cancel() was called.",
    replaceWith = ReplaceWith("this.invokeOnCancellation { future.cancel(false) }")
)
fun CancellableContinuation<*>.cancelFutureOnCancel(future: Future<*>) = cancelFutureOnCancellation(future)

/**
 * When this job completes, handle is disposed; disposing the returned handle breaks that link.
 */
fun Job.disposeOnJobCompletion(handle: DisposableHandle): DisposableHandle = disposeOnCompletion(handle)

/**
 * Throws the Job's CancellationException when the context's Job is no longer active.
 */
fun CoroutineContext.ensureActive() {
    return ensureActiveOf()
}

fun Job.ensureJobActive() = ensureActiveOf()

/**
 * 返回 '*true*' 当此位于给定协程中的作业处于活动状态时
 */
val CoroutineContext.isActiveJob: Boolean
get() = isActive
