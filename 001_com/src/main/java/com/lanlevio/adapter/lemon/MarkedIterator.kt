/*
 * Declares two member-less marker interfaces, both extending IteratorMarker.
 */
package com.lanlevio.adapter.lemon

interface MarkedIterator : IteratorMarker {
    interface MarkedIteratorBase : IteratorMarker
}
