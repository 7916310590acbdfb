/*
 * A read-only iterator that walks an array from index 0 to its end.
 */
package com.lanlevio.adapter.lemon

// 只读的数组迭代器
internal class ArrayIterator<out T>(val array: Array<out T>) : Iterator<T> {
    private var index = 0

    override fun hasNext() = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // The failed index++ has already moved the position, so it is undone and every later
            // call fails at the same end point.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
