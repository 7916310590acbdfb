/*
 * Adds a compare-and-set update and a writable value to a flow-backed state.
 */
package com.lanlevio.adapter.lemon

@SubclassOptIn(ExperimentalMarker::class)
interface AtomicValue<T> : SharedFlowChannel<T>, ValueState<T> {
  fun compareAndSet(expect: T, update: T): Boolean

  override var value: T
}
