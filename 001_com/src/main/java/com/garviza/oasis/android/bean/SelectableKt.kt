/*
 * Extension that wraps each list element in a new, unselected Selectable, keeping their order.
 */
@file:JvmName("SelectableKt")

package com.garviza.oasis.android.bean

fun <T> List<T>.toSelectableList(): List<Selectable<T>> {
    return map {
        Selectable(it)
    }
}
