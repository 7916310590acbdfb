/*
 * Mutable live and audio share flags; toString reports the name DoorBellSharePermission.
 */
package com.lanlevio.adapter.lemon

data class DoorBellSharePermission2(
    var livePermission: Boolean,
    var audioPermission: Boolean
) {
    override fun toString(): String =
        "DoorBellSharePermission(livePermission=$livePermission, audioPermission=$audioPermission)"
}
