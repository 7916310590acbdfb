/*
 * A job handle whose isOnCancelling is true, so it runs during cancelling. When invoked it passes
 * getJob() to continuation.f, and childCancelled returns getJob().n0(e).
 */
package com.lanlevio.adapter.lemon

internal class ContinuationCancelHandle(
    @JvmField val continuation: kotlinx.coroutines.d
) : ContinuationJobHandle(), CancellableChildHandle {

    override fun isOnCancelling(): Boolean = true

    override fun invoke(e: Throwable?) {
        continuation.f(getJob())
    }

    override val parent: kotlinx.coroutines.k
        get() = getJob()
    override fun childCancelled(e: Throwable): Boolean = getJob().n0(e)
}
