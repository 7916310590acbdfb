/*
 * Adapts a Disposable into a Kotlin function that disposes it when given any Throwable.
 */
package com.garviza.doorbell.viewmodel

import io.reactivex.rxjava3.disposables.Disposable

internal class DisposeOnError(private val disposable: Disposable) : Function1<Throwable, Unit> {
  fun disposeOnError(p1: Throwable) {
    disposable.dispose()
  }

  override fun invoke(p1: Throwable) = disposeOnError(p1)
}
