/*
 * Generic pairing of an action name string with parameters of any type T.
 */
package com.garviza.oasis.android.bean

data class NasStateAction<T> constructor(
        var action: String,
        var params: T
)
