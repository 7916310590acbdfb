/*
 * Tears down app-wide plugin and device state once ActivityStack2 holds no activity; otherwise it
 * only logs. With a non-empty deviceId it also drops that device's account, cloud and capability
 * entries, and under some conditions it closes all device connections, with the outcome only
 * logged.
 */
package com.lanlevio.adapter.lemon

import android.text.TextUtils
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.platform.service.v5.AccountService
import com.velravik.sdk.utils.device.ProductFeature

object PluginReleaser {
    val TAG: String = this.javaClass.simpleName

    fun releasePlugin(deviceId: String?) {
        if (ActivityStack2.getSize() == 0) {
            Log.i(TAG, "releasePlugin no activity")
            AppHelper.getAuthHandler().destory()
            VideoBlocksManager.clear()
            ProductFeature.get().releaseDevice()
            VelravikApplication.get().release()
            VelravikApplication.get().setDeviceSN(null)

            IxraLiaManager.clear()
            DownloadPresenterImpl.release()

            DeviceCommandUtils.isChangeDeviceDirection = true

            // The talk flag is read here, before clearDevice at the end wipes that device's
            // capability entry.
            var isTalkEnable = false
            if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
                AccountService.getService().removeDeviceId(deviceId)
                CloudServiceManager.getInstance().removeCloudInfo(deviceId)
                isTalkEnable = DeviceCapabilityCache.isTalkEnabled(deviceId)
            }

            if (DataApplication.isFlavorHuaWei()) {
                PayWebServerCache.getInstance().clear()
            }
            // Connections are closed only for a shared or talk-enabled device, with the SDK
            // initialised and the HuaWei flavor active.
            if (ProductFeature.get().isShareDevice() || isTalkEnable) {
                if (VelravikApplication.get().isHasInitSDK() && DataApplication.isFlavorHuaWei()) {
                    DeviceConnManager.closeAll()
                        .subscribe(
                            { response -> onCloseAllSuccess(response) },
                            { e -> onCloseAllError(e) }
                        )
                }
            }
            // Capability data is cleared last, after the talk check and close decision above have
            // used it.
            if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
                DeviceCapabilityCache.clearDevice(deviceId)
            }
            ModeSettings.resetMode()
        } else {
            Log.i(TAG, "releasePlugin has activity")
        }
    }

    @JvmStatic
    fun onCloseAllError(e: Throwable) {
        Log.e(TAG, "")
    }

    @JvmStatic
    fun onCloseAllSuccess(response: BaseCmdResponse) {
        Log.i(TAG, "closeAll success ")
    }
}
