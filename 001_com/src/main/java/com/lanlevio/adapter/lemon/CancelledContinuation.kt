/*
 * Marks a continuation as cancelled, supplying a CancellationException that names it when no cause
 * is given, and lets one caller claim its resumption.
 */
package com.lanlevio.adapter.lemon

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class CancelledContinuation(
  continuation: Continuation<*>,
  cause: Throwable?,
  handled: Boolean
) : ExceptionState(
  cause = cause ?: CancellationException("Continuation $continuation was cancelled normally"),
  handled = handled
) {

  companion object {

    val updater: AtomicIntegerFieldUpdater<CancelledContinuation> =
      AtomicIntegerFieldUpdater.newUpdater(
        CancelledContinuation::class.java,
        "_resumed"
      )
  }

  @Volatile
  private var _resumed: Int = 0

  /**
   * Only the first call moves _resumed from 0 to 1 and returns true; every later call returns
   * false.
   */
  fun tryResume() = updater.compareAndSet(this, 0, 1)

}
