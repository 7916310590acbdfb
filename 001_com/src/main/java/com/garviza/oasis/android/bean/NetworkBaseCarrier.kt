/*
 * Maps integer carrier codes onto enum constants; getStatus scans values() and returns UNKNOWN for
 * any unmatched code, such as 9.
 */
package com.garviza.oasis.android.bean

enum class NetworkBaseCarrier(val type: Int) {
    UNKNOWN(0),
    CMCC(1),
    CU(2),
    CT(3),
    CBN(4),
    FOREIGN(5)
    ;

    companion object {
        fun getStatus(type: Int): NetworkBaseCarrier {
            return values().firstOrNull {
                return@firstOrNull it.type == type
            } ?: UNKNOWN
        }
    }
}
