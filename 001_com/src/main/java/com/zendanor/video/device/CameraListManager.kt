/*
 * Keeps a cached list of camera devices linked to a host device. init stores the host's vendor id.
 * getCameraList fetches the list once from the smart home manager, converts each JSON entry into a
 * PlugDevInfo, marks the entry matching the host as main device and hands the list to the
 * application object. Later calls answer from the cache until release empties it. If the host is
 * missing from the response, it is appended as main device, built from application fields.
 */
package com.zendanor.video.device

import android.text.TextUtils
import app.VelravikApplication
import com.garviza.app.AppHelper
import com.garviza.app.ISmartHomeCallBack
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.entity.deviceinfo.AidlPlugDevInfo
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo
import com.velravik.sdk.utils.device.ProductFeature
import com.google.gson.Gson
import com.google.gson.JsonParser

object CameraListManager {
    val TAG = CameraListManager.javaClass.kotlin.simpleName

    /**sdk方式*/
    var mDevId: String = ""// 通过SDK获取时用到

    /**平台方式*/
    val devInfos: ArrayList<PlugDevInfo> = ArrayList<PlugDevInfo>()
    var mainDevice: PlugDevInfo? = null


    /** 判断是否获取过双目设备列表*/
    var haveGetCameras: Boolean = false
    val isGetCameras: Boolean
        get() = haveGetCameras

    /**接口*/
    interface GetCameraLister {
        fun onGetCameraSuccess(result : ArrayList<PlugDevInfo>, mainDevice: PlugDevInfo?)

        fun onGetFailed(errcode: Int, errMsg: String?, response: String?)
    }

    /**
     * SDK方式
     * @param deviceId 设备id
     */
    fun init(deviceId: String) {
        Log.i(TAG, "init() $deviceId")
        mDevId = deviceId
    }

    /**
     * 获取双目设备列表回调
     */
    fun getCameraList(getCameraLister: GetCameraLister) {
        // An empty list is the cache test; haveGetCameras is not checked, so a successful but
        // empty response causes a new request on every call.
        if (devInfos.isEmpty()) {

            /**使用平台token通信方式*/
            AppHelper.getSmartHomeManager().getCameraList(VelravikApplication.get().huaweiDeviceId, object : ISmartHomeCallBack {
                override fun onSuccess(code: Int, msg: String?, response: String?) {
                    // The response is expected to be a JSON array; asJsonArray throws on any other
                    // JSON shape.
                    val deviceInfoListJson2 = JsonParser().parse(response).asJsonArray
                    devInfos.clear()

                    val gson = Gson()
                    // Stays true unless some entry's vendorDevId equals mDevId, meaning the host
                    // itself was returned.
                    var isSelfSubDev = true
                    for (jsonElement in deviceInfoListJson2) {
                        // 遍历当前获取到的的设备信息
                        val deviceInfo = gson.fromJson<AidlPlugDevInfo>(jsonElement, AidlPlugDevInfo::class.java)
                        val devInfo = PlugDevInfo()
                        devInfo.device_id = deviceInfo.vendorDevId
                        devInfo.like_name = deviceInfo.deviceName
                        devInfo.trd_cloud_devid = deviceInfo.deviceId
                        devInfo.trd_cloud_role = deviceInfo.role
                        if (!TextUtils.isEmpty(deviceInfo.productId)) {
                            devInfo.trd_cloud_prod_id = deviceInfo.productId
                            // With a product id, the scope is derived from it; without one, the
                            // configured default scope is used.
                            devInfo.trd_cloud_scope = AppHelper.getScopeFromPid(deviceInfo.productId)
                        } else {
                            devInfo.trd_cloud_scope = ProductFeature.get().hwHmsCodeScope
                        }
                        devInfo.trd_cloud_sn = deviceInfo.sn
                        if (deviceInfo.vendorDevId == mDevId) {
                            isSelfSubDev = false
                        }
                        // The host gets main_device 1 and every other entry 2; if init was never
                        // called, mDevId is empty and no entry is marked main.
                        if (!TextUtils.isEmpty(mDevId) && mDevId == devInfo.device_id) {
                            devInfo.main_device = 1
                            mainDevice = devInfo
                        } else {
                            devInfo.main_device = 2
                        }
                        devInfos.add(devInfo)
                        // The application's device name is filled from the entry matching
                        // getDeviceId_2 only while that name is still empty.
                        if (TextUtils.equals(devInfo.device_id, VelravikApplication.getDeviceId_2()) && TextUtils.isEmpty(VelravikApplication.get().deviceName)) {
                            VelravikApplication.get().deviceName = devInfo.like_name
                        }
                        Log.e(TAG, "devInfo=$devInfo")

                    }
                    // The host was absent, so it is added from application fields and becomes
                    // mainDevice; the "" + prefix turns a null field into the text null.
                    if (isSelfSubDev) {
                        val devInfo = PlugDevInfo()
                        devInfo.device_id = mDevId
                        devInfo.like_name = "" + VelravikApplication.get().deviceName
                        devInfo.trd_cloud_devid = "" + VelravikApplication.get().huaweiDeviceId
                        devInfo.trd_cloud_scope = ProductFeature.get().hwHmsCodeScope // 如果拉不到就去配置读
                        devInfo.trd_cloud_role = "" + VelravikApplication.get().role
                        mainDevice = devInfo
                        devInfos.add(devInfo)
                    }
                    VelravikApplication.get().devInfos = (devInfos)
                    haveGetCameras = true
                    // The listener receives the live cached list, not a copy.
                    getCameraLister.onGetCameraSuccess(devInfos, mainDevice)
                    Log.d(TAG, "getCameraList onSuccess  getPlugDevInfo,deviceInfoList size = " + VelravikApplication.get().devInfos.size
                            + "  get().getDeviceName() " + VelravikApplication.get().deviceName)
                }

                override fun onFailure(errorCode: Int, errMsg: String?, response: String?) {
                    getCameraLister.onGetFailed(errorCode, errMsg, response)
                }
            })
        } else {
            // The cached path calls the listener before getCameraList returns.
            getCameraLister.onGetCameraSuccess(devInfos, mainDevice)
        }
        Log.i(TAG, "getCameraList()")

    }

    /**
     * 释放
     */
    fun release() {
        // With the list empty, the next getCameraList call fetches again.
        devInfos.clear()
        haveGetCameras = false
    }
}
