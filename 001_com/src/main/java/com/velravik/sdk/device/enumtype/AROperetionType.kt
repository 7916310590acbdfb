/*
 * Maps integer operation codes to named device operations.
 */
package com.velravik.sdk.device.enumtype

enum class AROperetionType(val value: Int) {
    DEVICE_USE(0),
    DEVICE_OPEN(1),
    DEVICE_CLOSE(2),
    DEVICE_RESET(3),
    LIVE(4),
    PTZ(5),
    TALK(6),
    RECORD(7),
    ACCEPT_CALL(8),
    REJECT_CALL(9),
    START_FUN_SHOT(10),
    END_FUN_SHOT(11);

    companion object {
        fun fromValue(value: Int?): AROperetionType {
            // Unmatched or null codes fall back to DEVICE_USE, so fromValue(12) and
            // fromValue(null) both return DEVICE_USE.
            return AROperetionType.values().firstOrNull { it.value == value } ?: DEVICE_USE
        }
    }
}
