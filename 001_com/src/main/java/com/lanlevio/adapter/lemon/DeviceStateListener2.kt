/*
 * Callback interface notified when a device's sharing or mute state changes.
 */
package com.lanlevio.adapter.lemon

interface DeviceStateListener2 {
    fun onSharedChanged(isShare: Boolean)
    // 静音状态改变回调
    fun onMuteChanged(isMute: Boolean)
}
