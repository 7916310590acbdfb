/*
 * Lets implementers be used in Kotlin for loops, yielding iterators that also support removal.
 */
package com.lanlevio.adapter.lemon

interface ElementIterable<T> {
    operator fun iterator(): MutableIterator<T>
}
