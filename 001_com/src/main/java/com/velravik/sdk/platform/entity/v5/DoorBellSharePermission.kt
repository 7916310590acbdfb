package com.velravik.sdk.platform.entity.v5

import com.google.gson.annotations.SerializedName

/**
 * DoorBell share permission.
 * hasLive: whether permission is granted to live view.
 */
data class DoorBellSharePermission(
    @SerializedName("real_time")
    val realTime: Int
) {

    /**
     * Only the exact value 1 grants live view; any other value denies it.
     */
    fun hasLive(): Boolean {
        return realTime == 1
    }


}
