/*
 * Static helpers that look a device up in the shared DeviceCache by id and classify a possibly
 * null device by its online type.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.device.Device

object DeviceUtils2 {

@JvmStatic
fun getDevice8(deviceId: String): Device? {
    return DeviceCache.getInstance().getDevice(deviceId);
}

@JvmStatic
fun isSuspendOrSleep(device: Device?): Boolean {
    // A null device yields false; otherwise only SUSPEND or SLEEP count.
    return device != null && (device?.onlineType ===  OnlineType.SUSPEND || device?.onlineType === OnlineType.SLEEP)
}

@JvmStatic
fun isOnline(device: Device?): Boolean {
    return device != null && device?.onlineType === OnlineType.ONLINE
}
}
