/*
 * Integer codes for the NAS connection state, plus a check on which codes count as connected.
 */
package com.garviza.oasis.android.bean

/**
 * nas的连接状态
 * @property status Int
 */
enum class NASStatus(val status: Int) {
    NORMAL(0),
    NO_CONFIGURE(1),
    PAUSE(2),
    CONNECT_ERROR(3),
    RW_ERROR(4),
    MOUNT_ERROR(5),
    UNKNOWN_ERROR(6),
    STORAGE_LOW(7),
    STORAGE_FULL(8);

    companion object {
        fun isConnectNasToPlay(status: Int): Boolean {
            // PAUSE and both storage warnings still count as connected. Codes 1 and 3 to 6, and
            // any value not listed here, return false.
            val nasStatusSet = setOf(
                NASStatus.NORMAL.status,
                NASStatus.PAUSE.status,
                NASStatus.STORAGE_LOW.status,
                NASStatus.STORAGE_FULL.status,
            )
            return nasStatusSet.contains(status)
        }
    }
}
