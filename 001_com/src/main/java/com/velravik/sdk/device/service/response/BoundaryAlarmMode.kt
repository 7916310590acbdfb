/*
 * Lists the boundary alarm zone modes with their int codes; the human and pet bits combine into 3
 * for human plus pet.
 */
package com.velravik.sdk.device.service.response

enum class BoundaryAlarmMode(val num: Int) {
    ALARM_ZONE_MOD_CLOSE(0),
    ALARM_ZONE_MOD_HUMAN(1),
    ALARM_ZONE_MOD_PET(1 shl 1),
    ALARM_ZONE_MOD_HUMAN_PET(1 shl 1 or 1),
    ALARM_ZONE_MOD_MD(1 shl 2),
    ALARM_ZONE_MOD_INVALID(5)
}
