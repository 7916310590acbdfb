/*
 * A shared empty list object whose iterator is EmptyIterator and whose list-iterator lookups
 * ignore the index.
 */
package com.lanlevio.adapter.lemon

internal object EmptyList : ElementIterable<Nothing>, ListIteratorLike<Nothing> {

    override fun iterator(): Iterator<Nothing> = EmptyIterator
    override fun listIterator(index: Int): EmptyList = EmptyList
    override fun listIteratorAt(index: Int): EmptyList = EmptyList

}
