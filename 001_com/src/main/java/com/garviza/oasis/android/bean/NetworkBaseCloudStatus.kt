/*
 * Maps integer cloud codes onto enum constants.
 */
package com.garviza.oasis.android.bean

enum class NetworkBaseCloudStatus(val status: Int) {
    NOT_SUPPORT_CLOUD(0),
    SUPPORT_ALL_DAY(1),
    SUPPORT_CLIPS(2),
    SUPPORT_SNAP(3);

    companion object {
        /**
         * Unmatched codes, such as 7, fall back to SUPPORT_ALL_DAY rather than to
         * NOT_SUPPORT_CLOUD.
         */
        fun getStatus(status: Int): NetworkBaseCloudStatus {
            return values().firstOrNull {
                return@firstOrNull it.status == status
            } ?: SUPPORT_ALL_DAY
        }
    }
}
