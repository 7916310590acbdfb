/*
 * Opens multi-channel same-screen viewing from a clicked device. When isFlavorHuaWei() is true,
 * the device list comes asynchronously through MultiScreenCameraCallback. Otherwise, cached
 * devices are expanded, sorted and filtered at once. Both paths build an intent via
 * DeviceIntentHelper. With more than four devices they show a MultiChanelSameScreenDialog held in
 * the shared currentDialog, and otherwise they start the activity and set lastDeviceId. Dismiss
 * handlers clear currentDialog.
 */
package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.dialog.MultiChanelSameScreenDialog
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.entity.device.DeviceWithChannelSelect
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo
import java.util.ArrayList
import java.util.Collections

object MultiScreenDialogViewHelper {
    const val TAG = "MultiScreenDialogViewHelper"

    /**
     * 当前弹出的dialog
     */
    @SuppressLint("StaticFieldLeak")
    var currentDialog: MultiChanelSameScreenDialog? = null

    /**
     * 配置改变时，通知正在显示的dialog
     */
    fun dispatchConfigurationChanged(configuration: Int) {
        // Only a dialog that is still showing receives the change. A null reference is skipped.
        if (currentDialog != null && currentDialog!!.isShowing) {
            currentDialog?.onConfigurationChanged(configuration)
        }
    }
    /**
     * 弹出多路选择页面
     */
    fun showMultiScreenDialog(activity: Activity, deviceId: String) {
        if (DataApplication.isFlavorHuaWei()) {
            Log.i(TAG, "clickMultiScreen()")
            // The manager is initialized with deviceId before the list is requested. The result
            // arrives later in the callback, not here.
            IxraLiaManager.init(deviceId)
            IxraLiaManager.getCameraList(
                MultiScreenCameraCallback(activity, deviceId)
            )
        } else {
            val allDevices = DeviceCache.getInstance().allDevices
            val deviceList = DeviceIntentHelper.expandDevices(allDevices)
            Log.w(TAG, "devices =" + deviceList.size)
            // Sorting happens in place with a comparator built from the clicked deviceId, so the
            // list order depends on that device.
            Collections.sort(deviceList, MultiChannelComparator(deviceId))
            // Portrait devices are gathered first and removed afterwards, so the list is not
            // changed during its own for loop.
            val removeList: MutableList<Device> = ArrayList()
            for (device in deviceList) {
                if (device.isPortrait()) {
                    removeList.add(device)
                }
            }
            (deviceList as MutableCollection<Device>).removeAll(removeList)

            // The main device is the last entry whose deviceId equals getDnDeviceId(). The loop
            // never breaks, so with duplicate ids the later match wins.
            var device: Device? = null
            var i = 0
            val size = deviceList.size
            while (i < size) {
                if (VelravikApplication.get().getDnDeviceId() == deviceList[i].deviceId) {
                    device = deviceList[i]
                }
                i++
            }
            // Without a match, the first remaining device is used. For example, [A, B] with no
            // match picks A.
            if (device == null && deviceList.size > 0) {
                device = deviceList[0]
            }
            Log.w(TAG, "devices =" + deviceList.size)
            // Every device left after filtering is written back to DeviceCache.
            for (device1 in deviceList) {
                DeviceCache.getInstance().putDevice(device1)
            }
            // Null here means the filtered list was empty, because any non-empty list yields its
            // first device.
            if (device == null) {
                Log.w(TAG, "no device to show")
                return
            }
            val intent = DeviceIntentHelper.createIntent(
                activity,
                deviceId, device!!.productCode, deviceList
            )
            Log.w(TAG, "DeviceId =" + device.deviceId)
            Log.w(TAG, "ProductCode =" + device.productCode)
            // Five or more devices open the selection dialog with the main device selectable. Four
            // or fewer start the activity directly.
            if (deviceList.size > 4) {
                currentDialog = MultiChanelSameScreenDialog.create(
                    activity, intent, deviceList, deviceId
                )
                currentDialog?.setCanSelectMainDevice(true)
                // Clearing currentDialog on dismiss stops dispatchConfigurationChanged from
                // reaching a closed dialog.
                currentDialog?.setOnDismissListener {
                    onDialogDismissed(it)
                }
                currentDialog?.show()
            } else {
                // lastDeviceId is recorded only on the direct-start path.
                DeviceIntentHelper.lastDeviceId = deviceId
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Handles the asynchronous camera list. Unlike the other path, it does no sorting, portrait
     * filtering or caching.
     */
    class MultiScreenCameraCallback(private val activity: Activity, private val deviceId: String) :
        IxraLiaManager.CameraListCallback {
        override fun onSuccess(result: ArrayList<PlugDevInfo>, devInfo: PlugDevInfo?) {
            Log.i(
                TAG,
                "onGetCameraSuccess() size =" + result.size
                        + " PlugDevInfo = " + devInfo
            )
            Log.i(TAG, "onGetCameraSuccess() size =" + result.size)

            // The PlugDevInfo results are expanded into devices, and devInfo is only logged.
            val deviceList =
                DeviceIntentHelper.expandPlugDevices(result)
            var main: Device? = null
            Log.w(TAG, "devices =" + deviceList.size)
            var i = 0
            val size = deviceList.size
            while (i < size) {
                if (VelravikApplication.get().getDnDeviceId() == deviceList[i].deviceId) {
                    main = deviceList[i]
                }
                i++
            }
            if (main == null && deviceList.size > 0) {
                main = deviceList[0]
            }

            // The product code is passed as an empty string. An empty list is not rejected, so
            // zero devices still starts the activity.
            val intent = DeviceIntentHelper.createIntent(activity, deviceId, "", deviceList)
            Log.i(TAG, "Multi deviceList.size =" + deviceList.size)
            if (deviceList.size > 4) {
                currentDialog = MultiChanelSameScreenDialog.create(
                    activity, intent, deviceList, deviceId
                )
                currentDialog?.setCanSelectMainDevice(true)
                currentDialog?.setOnDismissListener { di: DialogInterface ->
                    onDismissed(
                        di
                    )
                }
                currentDialog?.show()
            } else {
                DeviceIntentHelper.lastDeviceId = deviceId
                activity.startActivity(intent)
            }
        }

        /**
         * Clears the shared reference, like onDialogDismissed, so later configuration changes skip
         * this dialog.
         */
        private fun onDismissed(di: DialogInterface) {
            currentDialog = null
        }

        /**
         * Failure is only logged, and neither a dialog nor an activity is opened.
         */
        override fun onFailure(errorCode: Int, errorCause: String?, hint: String?) {
            Log.e(TAG, "onGetFailed $errorCause")
        }
    }

    /**
     * The dismiss handler for the synchronous path ignores its argument and clears the shared
     * dialog.
     */
    fun onDialogDismissed(dialog: DialogInterface?) {
        currentDialog = null
    }
}
