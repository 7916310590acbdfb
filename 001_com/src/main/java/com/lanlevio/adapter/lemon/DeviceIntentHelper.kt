/*
 * Turns device lists into per-channel entries for a multi-channel live view and builds the intent
 * that opens it. The expand methods give each dual-channel device a channel 1 and a channel 2
 * entry and each other device a channel 0 entry. attachImagePath then adds any cached preview
 * image, and the resulting list is what createIntent packs. buildChannelKey and getDisplayName
 * derive a file key and a label from the channel number.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.home.IJKMutichanelActivity
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.entity.device.DeviceWithChannelSelect
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo
import com.velravik.sdk.utils.device.DeviceHelper

object DeviceIntentHelper {

    var lastDeviceId: String? = null

    val TAG = javaClass.simpleName

    fun createIntent(
        context: Context,
        cid: String,
        productCode: String,
        deviceWithChannelSelectArrayList: ArrayList<DeviceWithChannelSelect>
    ): Intent {
        // All extras go into one nested Bundle under MainBundle, so the receiver must read them
        // from there and not from the intent's top level.
        val intent = Intent(context, IJKMutichanelActivity::class.java)
        val data = Bundle()
        data.putSerializable("user_info", UserCache.getCache().user)
        data.putSerializable("devices", deviceWithChannelSelectArrayList)
        data.putSerializable("ProductCode", productCode)
        data.putString("DeviceId", cid)

        intent.putExtra("MainBundle", data)
        return intent
    }


    fun expandDevices(deviceList: List<Device>): ArrayList<DeviceWithChannelSelect> {
        val checkedDeviceList = ArrayList<DeviceWithChannelSelect>()

        // An empty input yields a new empty list, never null.
        if (deviceList.isEmpty()) {
            Log.d(TAG, "dealDeviceList: deviceList is empty")
            return checkedDeviceList
        }

        deviceList.forEach {
            if (DeviceHelper.isDoorBellSuppNative(it.productCode)) {
                //该接口不返回门铃
            } else if (it.channelNum == 2) {
                // Reached only for a channel count of exactly 2. Any other count, including 0 or
                // 3, falls through to a single channel 0 entry.
                checkedDeviceList.add(attachImagePath(DeviceWithChannelSelect(it, 1)))
                checkedDeviceList.add(attachImagePath(DeviceWithChannelSelect(it, 2)))
            } else {
                checkedDeviceList.add(attachImagePath(DeviceWithChannelSelect(it, 0)))
            }
        }

        Log.i(TAG, "dealDeviceList checkedDeviceList size = " + checkedDeviceList.size)
        return checkedDeviceList
    }

    fun expandPlugDevices(infos: List<PlugDevInfo>): ArrayList<DeviceWithChannelSelect> {
        val checkedDeviceList = ArrayList<DeviceWithChannelSelect>()

        if (infos.isNotEmpty()) {
            infos.forEach {
                // Here the split is decided by the product id rather than by a channel count.
                if (DeviceHelper.isDoubleDeviceWithPid(it.trd_cloud_prod_id)) {
                    checkedDeviceList.add(attachImagePath(DeviceWithChannelSelect(it, 1)))
                    checkedDeviceList.add(attachImagePath(DeviceWithChannelSelect(it, 2)))
                } else {
                    checkedDeviceList.add(attachImagePath(DeviceWithChannelSelect(it, 0)))
                }
            }
        }
        Log.i(TAG, "dealDeviceList checkedDeviceList size = " + checkedDeviceList.size)
        return checkedDeviceList
    }

    fun buildChannelKey(device: DeviceWithChannelSelect): String {
        // Example: device id abc on channel 2 gives abc_2, which names that channel's preview
        // file.
        return device.deviceId + "_" + device.channelSelect
    }

    fun getDisplayName(device: DeviceWithChannelSelect, context: Context): String {
        // Channel 0 shows the plain alias. Channel 1 appends the first-channel string, and any
        // other nonzero value appends the second-channel one.
        return if (device.channelSelect == 0) {
            device.alias
        } else {
            val channelNumber = if (device.channelSelect == 1) R.string.select_channel_1 else R.string.select_channel_2
            "${device.alias}_${context.getString(channelNumber)}"
        }
    }

    fun attachImagePath(device: DeviceWithChannelSelect): DeviceWithChannelSelect {
        // Mutates the passed object and returns it, leaving img_path unchanged when no preview
        // file exists.
        if (device.channelSelect == 0) {
            val imageFile = FileDirs.getDevicePreviewFile(VelravikApplication.get().applicationContext, device.deviceId)
            if (imageFile != null && imageFile.exists()) {
                device.img_path = imageFile.absolutePath
            }
        } else {
            val imageFile = FileDirs.getDevicePreviewFile(VelravikApplication.get().applicationContext, buildChannelKey(device))
            if (imageFile != null && imageFile.exists()) {
                device.img_path = imageFile.absolutePath
            }
        }
        return device
    }

}
