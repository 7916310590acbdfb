/*
 * Groups the callbacks of a device list screen: DeviceListCallback delivers loaded devices,
 * flagged when they come from cache, or a single changed device, and DeviceListView gets CVR info,
 * refresh, removal and updates keyed by device id.
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.beans.CVRsInfoDeviceId
import com.velravik.sdk.platform.entity.device.Device

interface DeviceListContract {
    interface DeviceListCallback  {
        fun onDevicesLoaded(devices: List<Device>, isFromCache: Boolean)
        fun onDeviceChanged(device: Device)
    }

    interface DeviceListView : BaseCallbackView {
         fun onCvrInfoLoaded( cVRsInfoDeviceIds: List<CVRsInfoDeviceId>)
         fun onRefresh();

        fun onDeviceRemoved(deviceId: String)

        fun onDeviceUpdated(deviceId: String, device: Device)
    }
}
