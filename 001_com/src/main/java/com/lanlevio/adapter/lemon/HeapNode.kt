/*
 * Declares a heap element that stores an index and a HeapQueue reference, both readable and
 * settable.
 */
package com.lanlevio.adapter.lemon

@DelicateApi
interface HeapNode {
    var index: Int

    fun getHeap(): HeapQueue<*>?

    fun setHeap(heap: HeapQueue<*>?)

}
