/*
 * Rx error Consumer that resumes a suspended coroutine by throwing the received Throwable into its
 * CancellableContinuation. The suspend call waiting on it therefore fails with that error.
 */
package com.garviza.doorbell.viewmodel

import com.garviza.doorbell.bean.PushMsgNearestData
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class ResumeOnError(private val continuation: CancellableContinuation<PushMsgNearestData>) : Consumer<Throwable> {
  fun resumeWithError(err: Throwable) {
    continuation.resumeWithException(err)
  }

  override fun accept(t: Throwable) = resumeWithError(t)
}
