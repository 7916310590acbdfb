/*
 * Alarm kinds with power-of-two values, so each kind occupies its own bit.
 */
package com.velravik.sdk.device.bean

enum class AlarmTypeBitmap(val value: Int) {
    NONE(0x00),
    /**
     * 移动侦测
     */
    MD(0x01),
    /**
     * 人体检测
     */
    PD(0x02),
    CARD(0x04),
    /**
     * 宠物检测
     */
    PETD(0x08)
}
