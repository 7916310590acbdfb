/*
 * Maps the indoor and outdoor device kinds to the integer codes 0 and 1.
 */
package com.garviza.doorbell.activity

enum class DeviceType(val value: Int) {
    INDOOR(0), OUTDOOR(1)
}
