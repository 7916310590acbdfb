/*
 * Queue over a chain of QueueSegment objects, with the current segment held in _cur and swapped by
 * compare-and-set. Adding and removing loop on the current segment: a retry result or the REMOVED
 * sentinel advances _cur to the segment's next, and a closed result ends the add with false. close
 * advances until the current segment reports sealed. Size, emptiness, closed state and map read
 * only the current segment.
 */
package com.lanlevio.adapter.lemon

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class LockFreeQueue<E : Any>(singleConsumer: Boolean) {

  companion object {

    val updater = AtomicReferenceFieldUpdater.newUpdater(
      LockFreeQueue::class.java,
      Any::class.java,
      "_cur"
    )
  }

  @Volatile
  private var _cur: Any = QueueSegment<E>(8, singleConsumer)

  fun addLast(element: E): Boolean {
    while (true) {
      val cur = updater.get(this) as QueueSegment<E>
      when (cur.tryAddLast(element)) {
        ADD_OK -> return true
        ADD_RETRY -> {
          // A failed compare-and-set means another thread already moved _cur, so the loop simply
          // retries on whatever segment is current.
          updater.compareAndSet(this, cur, cur.next())
        }
        ADD_CLOSED -> return false
        else -> {
        }
      }
    }
  }

  fun close() {
    while (true) {
      val cur = updater.get(this) as QueueSegment<E>
      when (cur.isSealed()) {
        true -> return
        else -> {
          updater.compareAndSet(this, cur, cur.next())
        }
      }
    }
  }

  val size: Int get() = (_cur as QueueSegment<E>).size()

  val isEmpty: Boolean get() = (_cur as QueueSegment<E>).isEmpty()

  val isClosed: Boolean get() = (_cur as QueueSegment<E>).isClosed()

  fun <R : Any> map(function: (E) -> R): List<R> = (_cur as QueueSegment<E>).map(function)

  fun removeFirstOrNull(): E? {
    while (true) {
      val cur = updater.get(this) as QueueSegment<E>
      when (val result = cur.pollOrSentinel()) {
        QueueSegment.REMOVED -> updater.compareAndSet(this, cur, cur.next())
        else -> return result as? E
      }
    }
  }

  private inline fun loopInvoke(
    updater: AtomicReferenceFieldUpdater<LockFreeQueue<E>, Any>,
    receiver: LockFreeQueue<E>,
    function: (Any) -> Unit
  ): kotlin.Nothing {
    while (true) {
      function(updater.get(receiver))
    }
  }

}
