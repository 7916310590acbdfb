/*
 * Rx success Consumer that resumes the waiting coroutine with the received PushMsgNearestData. A
 * continuation may be resumed only once, so only this or ResumeOnError may fire for it.
 */
package com.garviza.doorbell.viewmodel

import com.garviza.doorbell.bean.PushMsgNearestData
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeOnSuccess(private val continuation: CancellableContinuation<PushMsgNearestData>) : Consumer<PushMsgNearestData> {
  fun resume(pushMsgNearestData: PushMsgNearestData) {
    continuation.resume(pushMsgNearestData)
  }

  override fun accept(t: PushMsgNearestData) = resume(t)
}
