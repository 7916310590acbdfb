package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.device.Device

fun String.getDevice(): Device? {
    return DeviceCache.getInstance().getDevice(this);
}

/**
 * A null device gives false; only SUSPEND and SLEEP count.
 */
fun isSuspendOrSleep(device: Device?): Boolean {
    return device != null && (device?.onlineType ===  OnlineType.SUSPEND || device?.onlineType === OnlineType.SLEEP)
}

/**
 * A null device gives false.
 */
fun isOnline(device: Device?): Boolean {
    return device != null && device?.onlineType === OnlineType.ONLINE
}
