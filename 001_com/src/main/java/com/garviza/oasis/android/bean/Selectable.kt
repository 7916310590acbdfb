/*
 * Wraps a value with a mutable selection flag that starts false.
 */
package com.garviza.oasis.android.bean

class Selectable<T>(val data: T) {
    var isSelected: Boolean = false

    companion object
}
