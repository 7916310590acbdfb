/*
 * Integer codes for the NAS recording mode: ALL_RECORD is 0 and CLIP_RECORD is 1.
 */
package com.garviza.oasis.android.bean

enum class NASMode(val mode: Int) {
    ALL_RECORD(0),
    CLIP_RECORD(1)
}
