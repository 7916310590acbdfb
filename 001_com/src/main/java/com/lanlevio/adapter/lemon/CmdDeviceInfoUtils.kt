/*
 * Builds command device descriptors for the device SDK: createInfo fills a new CmdDeviceInfo with
 * the given id and connect way, plus a fixed IPC device type, normal live type and fixed login
 * name and password.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.device.bean.CmdDeviceInfo
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.constant.DeviceType
import com.velravik.sdk.device.constant.LiveType

open class CmdDeviceInfoUtils {

    companion object {

        @JvmStatic
        val TAG = "CmdDeviceInfoUtils"

        @JvmStatic
        var lastId = 0L

        /**
         * Each call returns a new object, so a caller may change it without affecting other
         * callers.
         */
        fun createInfo(deviceId: String?, connectWay: ConnectWay): CmdDeviceInfo {
            val info = CmdDeviceInfo()
            info.device_id = deviceId
            info.device_type = DeviceType.IPC
            info.live_type = LiveType.NORMAL
            info.device_name = "admin"
            info.device_pass = "admin"
            info.setConnectWay(connectWay)

            return info

        }

    }

}
