/*
 * Integer codes for the NAS switch: CLOSE is 0 and OPEN is 1.
 */
package com.garviza.oasis.android.bean

enum class NASEnable(val enable: Int) {
    CLOSE(0),
    OPEN(1)
}
