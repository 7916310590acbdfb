/*
 * Keeps a process-wide cache of camera entries and the selected one. getCameraList answers from
 * the cache when it holds entries; otherwise it asks the smart-home manager, and
 * CameraListResponseHandler rebuilds the cache from the JSON reply. The handler marks and selects
 * the entry matching the current device id, appends a local entry when none matches, then reports
 * to the caller. Set the id with init or setCurrentDeviceId before fetching, since matching reads
 * it; clear empties the cache so the next call fetches again.
 */
package com.lanlevio.adapter.lemon

import android.text.TextUtils
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.entity.deviceinfo.AidlPlugDevInfo
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo
import com.velravik.sdk.utils.device.ProductFeature
import com.google.gson.Gson
import com.google.gson.JsonParser

object IxraLiaManager {
    val TAG: String? = IxraLiaManager::class.simpleName
    private var currentDeviceId: String = ""

    var isLoaded = false

    private val cameraList = ArrayList<PlugDevInfo>()
    private var selectedDevice: PlugDevInfo? = null

    /**
     * Cached entries are returned at once on the calling thread; when the cache is empty, the
     * result, failure included, arrives later through the handler.
     */
    fun getCameraList(getCameraLister: CameraListCallback) {
        if (!cameraList.isEmpty()) {
            getCameraLister.onSuccess(cameraList, selectedDevice)
        } else {
            AppHelper.getSmartHomeManager2()
                .getCameraList(VelravikApplication.get().huaweiDeviceId, CameraListResponseHandler(getCameraLister))
        }
        Log.i(TAG, "getCameraList()")

    }



    fun init(deviceId: String) {
        Log.i(TAG, "init() " + deviceId)
        currentDeviceId = deviceId
    }

    /**
     * Only the list and the flag are reset; selectedDevice and the current id keep their values.
     */
    fun clear() {
        cameraList.clear()
        isLoaded = false
    }


    fun setCurrentDeviceId(deviceId: String ) {
        currentDeviceId = deviceId
    }

    /**
     * Same instance as cameraList, so the handler's clear and add calls change the cache itself.
     */
    val deviceList: ArrayList<PlugDevInfo>
        get() = cameraList

    fun isReady(): Boolean {
        return isLoaded
    }

    fun getDeviceId(): String {
        return currentDeviceId
    }

    fun getSelectedDevice(): PlugDevInfo? {
        return selectedDevice
    }

    fun setSelectedDevice(selectedDevice: PlugDevInfo?) {
        IxraLiaManager.selectedDevice = selectedDevice
    }

    class CameraListResponseHandler internal constructor(private val callback: CameraListCallback) :
        DeviceEventListener {
        /**
         * Despite its name, this callback carries the success reply: a JSON array of device
         * entries that replaces the whole cache.
         */
        override fun onDeviceRemoved(code: Int, msg: String?, response: String?) {
            Log.i(TAG, "code = " + code + " msg = " + msg + " response = " + response)
            val `object` = JsonParser().parse(response).getAsJsonArray()
            val gson = Gson()
            Log.i(TAG, "size = " + `object`.size())
            deviceList.clear()
            // Stays true unless some entry's vendor id equals the current device id; in that case
            // no local fallback entry is added.
            var needInitSelectedInfo = true
            for (info in `object`) {
                val devInfo: AidlPlugDevInfo =
                    gson.fromJson<AidlPlugDevInfo>(info, AidlPlugDevInfo::class.java)
                val velravikDevInfo: PlugDevInfo = PlugDevInfo()
                velravikDevInfo.setDevice_id(devInfo.vendorDevId)
                velravikDevInfo.setLike_name(devInfo.deviceName)
                velravikDevInfo.setTrd_cloud_devid(devInfo.deviceId)
                velravikDevInfo.setTrd_cloud_role(devInfo.role)
                // With a product id, the scope is derived from it; without one, the product's
                // default scope is used.
                if (!TextUtils.isEmpty(devInfo.productId)) {
                    velravikDevInfo.setTrd_cloud_prod_id(devInfo.productId)
                    velravikDevInfo.setTrd_cloud_scope(
                        AppHelper.getScopeFromPid(
                            velravikDevInfo.getTrd_cloud_prod_id()
                        )
                    )
                } else {
                    velravikDevInfo.setTrd_cloud_scope(ProductFeature.get().hwHmsCodeScope)
                }
                velravikDevInfo.setTrd_cloud_sn(devInfo.sn)

                if (devInfo.vendorDevId == getDeviceId()) {
                    needInitSelectedInfo = false
                }
                // Main_device is 1 for the entry matching a non-empty current id and 2 otherwise;
                // e.g. current id B with entries A and B gives A=2, B=1, and B becomes selected.
                // If several entries match, the last one stays selected.
                if (!TextUtils.isEmpty(getDeviceId()) && getDeviceId() == velravikDevInfo.getDevice_id()) {
                    velravikDevInfo.setMain_device(1)
                    setSelectedDevice(velravikDevInfo)
                } else {
                    velravikDevInfo.setMain_device(2)
                }
                deviceList.add(velravikDevInfo)
                // Fills the application's device name from the matching entry only while that name
                // is still empty, so a name already set is kept.
                if (TextUtils.equals(
                        velravikDevInfo.getDevice_id(), VelravikApplication.get().dnDeviceId
                    ) && TextUtils.isEmpty(VelravikApplication.get().deviceName)
                ) {
                    VelravikApplication.get().setDeviceName(velravikDevInfo.getLike_name())
                }
                Log.e(TAG, "devInfo=" + velravikDevInfo)
            }
            // The current device is not in the response, so add it from the local app info
            if (needInitSelectedInfo) {
                // Built from application and product settings; e.g. current id C with entries A
                // and B: both get 2, then this entry for C is appended and selected, giving three
                // entries.
                val device = PlugDevInfo()
                device.setDevice_id(getDeviceId())
                device.setLike_name("" + VelravikApplication.get().deviceName)
                device.setTrd_cloud_devid("" + VelravikApplication.get().huaweiDeviceId)
                device.setTrd_cloud_scope(ProductFeature.get().hwHmsCodeScope)
                device.setTrd_cloud_role("" + VelravikApplication.get().role)
                device.setTrd_cloud_prod_id(ProductFeature.get().pid)
                device.setTrd_cloud_sn(VelravikApplication.get().deviceSN)
                setSelectedDevice(device)
                deviceList.add(device)
            }
            // Stored on the application before the caller's onSuccess runs.
            VelravikApplication.get().devInfos = deviceList
            callback.onSuccess(deviceList, getSelectedDevice())
            Log.d(
                TAG,
                ("getCameraList onSuccess  getPlugDevInfo,deviceInfoList size = "
                        + VelravikApplication.get().getDevInfos().size + "  get().getDeviceName() "
                        + VelravikApplication.get().getDeviceName())
            )
        }

        /**
         * This callback reports failure, and the cache is left as it was.
         */
        override fun onDeviceAdded(code: Int, msg: String?, response: String?) {
            callback.onFailure(code, msg, response)
        }
    }

    interface CameraListCallback {
        fun onFailure(code: Int, msg: String?, response: String?)
        fun onSuccess(cameraList: ArrayList<PlugDevInfo>, selected: PlugDevInfo?)
    }
}
