package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.result.device.PlugGetDeviceSharePermissionResult

/**
 * A doorbell's share permissions as the platform reports them, in the settings screen's form.
 */
object SharePermissionMapper {

    /** Live view from the doorbell part (real_time 1), two-way audio from is_audio 1. */
    fun toSharePermission(result: PlugGetDeviceSharePermissionResult): DoorBellSharePermission2 =
        DoorBellSharePermission2(
            result.doorBellSharePermission?.hasLive() == true,
            result.is_audio == 1
        )
}
