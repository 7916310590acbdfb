/*
 * Maps integer connection-state codes onto enum constants and groups them with set-membership
 * checks. isUsing covers WIFI and the carrier states 3 to 7, isUsingTraffic covers only the
 * carrier states, and needActive covers only the module states 8 and 9.
 */
package com.garviza.oasis.android.bean

enum class NetworkBaseStatus(val status: Int) {
    NONE(0),
    SWITCHING(1),
    WIFI(2),
    CMCC(3),
    CU(4),
    CT(5),
    CBN(6),
    FOREIGN(7),
    LTE_MODULE_UNSUPPORTED(8),
    CELLULAR_MODULE_DISABLE(9),
    ;

    companion object {
        fun isUsing(status: Int): Boolean {
            return setOf(
                WIFI.status,
                CMCC.status,
                CU.status,
                CT.status,
                CBN.status,
                FOREIGN.status
            ).contains(status)
        }

        fun isUsingTraffic(status: Int): Boolean {
            return setOf(CMCC.status, CU.status, CT.status, CBN.status, FOREIGN.status).contains(status)
        }

        fun needActive(status: Int): Boolean {
            return setOf(LTE_MODULE_UNSUPPORTED.status, CELLULAR_MODULE_DISABLE.status).contains(status)
        }

        /**
         * Unmatched codes fall back to NONE.
         */
        fun getStatus(status: Int): NetworkBaseStatus {
            return values().firstOrNull {
                return@firstOrNull it.status == status
            } ?: NONE
        }

        /**
         * Returns true for every code except 9, unknown codes included, so 8 and 42 both give
         * true.
         */
        fun isOpenUsb(status: Int): Boolean {
            return status != CELLULAR_MODULE_DISABLE.status
        }
    }
}
