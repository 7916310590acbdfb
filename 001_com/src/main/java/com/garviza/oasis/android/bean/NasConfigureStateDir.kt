/*
 * Mutable name and cTime pair listed in NasConfigureState.dirs.
 */
package com.garviza.oasis.android.bean

data class NasConfigureStateDir(
    var name: String,
    var cTime: Long,
)
