/*
 * Holds one segment of a BufferedChannel's cells, with each cell stored as two neighbouring slots
 * of a single atomic array: the element sits at an even slot and the cell state at the odd slot
 * after it. State changes go through compareAndSet or getAndSet, so concurrent callers see each
 * transition whole. When a waiter is cancelled, onCancelled decodes the index, retries the state
 * swap until it wins or finds a final state, clears the element and notifies the channel.
 */
package com.lanlevio.adapter.lemon

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.b
import kotlinx.coroutines.channels.f
import kotlinx.coroutines.channels.i
import kotlinx.coroutines.channels.j
import kotlinx.coroutines.channels.p
import kotlinx.coroutines.channels.q
import kotlinx.coroutines.channels.z

internal class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, @JvmField val channel: BufferedChannel<E>?, pointers: Int) : Segment<ChannelSegment<E>>(id, prev, pointers) {
    @JvmField
    val data = AtomicReferenceArray<Any?>(2 * b)

    override val segmentSize
        get() = b

    fun requireChannel(): BufferedChannel<E> = channel!!

    /**
     * Unchecked cast: a cleared cell yields null typed as E.
     */
    fun getElement(index: Int): E = data[index * 2] as E

    fun setElement(index: Int, value: Any?) {
        data[index * 2] = value
    }

    fun getState(index: Int): Any? = data[index * 2 + 1]

    fun setState(index: Int, value: Any?) {
        data[index * 2 + 1] = value
    }

    /**
     * Returns false if another thread changed the state first; onCancelled re-reads the state and
     * tries again in that case.
     */
    fun casState(index: Int, from: Any?, to: Any?): Boolean = data.compareAndSet(index * 2 + 1, from, to)

    fun getAndSetState(index: Int, value: Any?) = data.getAndSet(index * 2 + 1, value)

    fun storeElement(index: Int, element: E) {
        setElement(index, element)
    }

    /**
     * Reading and then clearing means the segment keeps no reference to an element it has handed
     * out.
     */
    fun retrieveElement(index: Int): E {
        val result = getElement(index)
        clearElement(index)
        return result
    }

    fun clearElement(index: Int) {
        setElement(index, null)
    }
    @Suppress("UNCHECKED_CAST")
    override fun onCancelled(index: Int, cause: Throwable?, context: CoroutineContext) {
        // An index offset by the segment size flags the closed-receiver case; with segment size S,
        // index S + 3 means cell 3 with the flag set.
        val wasClosedReceiver = index >= b
        @Suppress("NAME_SHADOWING")
        val index = if (wasClosedReceiver) index - b else index
        // The element is read before the loop because both branches clear it, while the
        // undelivered-element handler still needs the value.
        val element = getElement(index)
        while (true) {
            val state = getState(index)
            when {
                // On a failed swap the loop reads the state again; on success, the swap, the clear
                // and markClosed all run once.
                state is KMarker || state is Waiter -> {
                    // the cell contains a waiter instance that has been cancelled
                    if (casState(index, state, if (wasClosedReceiver) j() else i())) {
                        // Clean the element to avoid memory leaks
                        clearElement(index)
                        // The inverted flag means channel.y2 runs only when the index was not
                        // offset.
                        markClosed(index, !wasClosedReceiver)
                        if (wasClosedReceiver) {
                            // The element goes to the channel's U handler only in the offset case,
                            // and only when that handler is present.
                            requireChannel().U?.let { onUndeliveredElement ->
                                onUndeliveredElement.callUndeliveredElement(element, context)
                            }
                        }
                        return
                    }
                }
                // The state is already one of the two results the swap above would set, so no swap
                // is needed; only the clear and the optional report remain.
                state === i() || state === j() -> {
                    // clean the element to avoid memory leaks and return
                    clearElement(index)
                    if (wasClosedReceiver) {
                        requireChannel().U?.let { onUndeliveredElement ->
                            onUndeliveredElement.callUndeliveredElement(element, context)
                        }
                    }
                    return
                 }
                // Both of these states are transient, so the loop spins until the cell settles.
                state === p() || state === q() -> continue // state is changing, read it again
                // In these states the cell is left exactly as it is.
                state === f || state === f() -> return
                state === z() -> return
                else -> error("unexpected state: $state")
            }
        }
    }

    private fun markClosed(index: Int, closedReceiver: Boolean) {
        // The global cell number is id * b + index, so cell 5 of segment 2 gives 2b + 5;
        // onSlotCleaned runs in both cases.
        if (closedReceiver) channel!!.y2(id * b + index)
        onSlotCleaned()
    }
}
