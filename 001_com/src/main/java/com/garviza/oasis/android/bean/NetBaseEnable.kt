/*
 * Integer codes for the NetBase switch: DISABLE is 0 and ENABLE is 1.
 */
package com.garviza.oasis.android.bean

enum class NetBaseEnable(val num: Int) {
    DISABLE(0),
    ENABLE(1)
}
