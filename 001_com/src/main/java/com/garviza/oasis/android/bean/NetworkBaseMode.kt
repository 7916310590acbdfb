/*
 * Maps integer network-mode codes onto enum constants; getStatus returns UNKNOWN (code 3) for any
 * unmatched code, such as 5.
 */
package com.garviza.oasis.android.bean

enum class NetworkBaseMode(val status: Int) {
    AUTO_WIFI_FIRST(0),
    WIFI_ONLY(1),
    TRAFFIC_ONLY(2),
    UNKNOWN(3);

    companion object {
        fun getStatus(status: Int): NetworkBaseMode {
            return values().firstOrNull {
                return@firstOrNull it.status == status
            } ?: UNKNOWN
        }
    }
}
