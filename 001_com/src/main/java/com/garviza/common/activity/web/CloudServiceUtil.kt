/*
 * Opens the cloud-service web pages for a device, either in NewH5WebBuildActivity or in the order
 * page of OrderDetailWebViewActivity. jumpToCloudService makes the choice inside the lifecycle
 * scope of its owner: the H5 page is used only when CloudJumpChecker allows it for this client and
 * PayWebServerCache holds a URL for the device. Otherwise jumpToCloudServiceByDevice builds the
 * order page from the cached device, or from IPC defaults when the device is not cached.
 * hasNpsData checks stored questionnaire data under keys made from the SHA-256 hex of the device
 * id.
 */
package com.garviza.common.activity.web

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.CloudJumpChecker
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.ExperimentalApi2
import com.lanlevio.adapter.lemon.NpsCheckPresenterImpl
import com.lanlevio.adapter.lemon.PayWebServerCache
import com.lanlevio.adapter.lemon.ProductTypeResolver
import com.velravik.cloud.activity.OrderDetailWebViewActivity
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.cloud.ServiceType
import com.velravik.sdk.platform.constant.device.ProductType
import com.velravik.sdk.utils.MetaDataUtil
import com.velravik.sdk.utils.device.DeviceHelper
import kotlinx.coroutines.launch

object CloudServiceUtil {

    const val LOG_TAG = "CloudServiceUtil"

    fun openH5Web(activity: Activity, url: String, hasNps: Boolean) {
        val intent = Intent(activity, NewH5WebBuildActivity::class.java)
        intent.putExtra("hostUrl", url)
        intent.putExtra("hasNps", hasNps)
        activity.startActivity(intent)
    }

    /**
     * An empty url is logged and nothing is opened; the page always opens without NPS and with the
     * "ai" extra set to 1.
     */
    fun jumpToBigModel(activity: Activity, url: String, deviceId: String, freeServiceId: String = "") {
        Log.i(LOG_TAG, "jumpToBigModel url=$url")
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(activity, NewH5WebBuildActivity::class.java)
            intent.putExtra("hasNps", false)
            intent.putExtra("hostUrl", url)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("freeServiceId", freeServiceId)
            intent.putExtra("ai", 1)
            intent.let {
                activity.startActivity(it)
            }
        }
    }

    /**
     * Returns true only when both the questions and the answers are non-empty; a missing key reads
     * as "" and so counts as absent.
     */
    fun hasNpsData(deviceId: String): Boolean {
        val questionsData = AnalyticsTracker.getString3(
            "SP_CLOUD_SERVICE_ACTIVITIES",
            "NPS_QUESTIONNAIRE_QUESTIONS_DATA_" + DeviceKeyFactory.sha256Hex(deviceId),
            ""
        )
        val answerData = AnalyticsTracker.getString3(
            "SP_CLOUD_SERVICE_ACTIVITIES",
            "NPS_QUESTIONNAIRE_QUESTIONS_ANSWER_" + DeviceKeyFactory.sha256Hex(deviceId),
            ""
        )
        if (!TextUtils.isEmpty(questionsData) && !TextUtils.isEmpty(answerData)) {
            return true
        }
        return false
    }


    @ExperimentalApi2
    fun jumpToCloudService(
        lifecycleOwner: LifecycleOwner, activity: Activity, deviceId: String,
        extraParams: String? = null
    ) {

        // The coroutine is tied to the owner's lifecycle, so the decision and the startActivity
        // call are dropped if the owner is destroyed first.
        lifecycleOwner.lifecycleScope.launch {
            val clientId = MetaDataUtil.getClientId(activity)
            // Because && short-circuits, the pay URL cache is consulted only when CloudJumpChecker
            // allows the new page.
            val enableJumpToNew = CloudJumpChecker.canJumpToNew(deviceId, clientId)
                    && PayWebServerCache.getInstance().getUrl(deviceId) != null

            Log.i(LOG_TAG, "jumpToCloudService enableJumpToNew=$enableJumpToNew")
            if (!enableJumpToNew) {
                CloudServiceUtil.jumpToCloudServiceByDevice(deviceId, activity, true)
            } else {
                // The NPS flag comes from NpsCheckPresenterImpl.checkInProgress, not from
                // hasNpsData.
                val hasNps = NpsCheckPresenterImpl.checkInProgress
                val intent = Intent(activity, NewH5WebBuildActivity::class.java)
                intent.putExtra("hasNps", hasNps)
                intent.putExtra("deviceId", deviceId)
                // extraParams is added only when it is non-null, so the receiving page sees no
                // "extraParams" extra in the default case.
                if (extraParams != null) {
                    intent.putExtra("extraParams", extraParams)
                }
                activity.startActivity(intent)

            }
        }

    }

    /**
     * When the device is not cached, the order page gets IPCAM, the IPC product type and an empty
     * alias.
     */
    fun jumpToCloudServiceByDevice(deviceId: String, activity: Activity, showSettingMenu: Boolean) {
        var serviceType = ServiceType.IPCAM
        var productTypes = arrayOf(ProductType.IPC.type)
        var alias = ""
        val device = DeviceCache.getInstance().getDevice(deviceId)
        if (device != null) {
            Log.i(LOG_TAG, "jumpToCloudService use device data")
            // The service type comes from the first entry of productTypes, so a cached device
            // needs at least one product type here.
            serviceType = DeviceHelper.getServiceType(device.productTypes[0])
            alias = device.alias
            productTypes = ProductTypeResolver.getProductTypesForDevice(device.deviceType)
        }
        OrderDetailWebViewActivity.startActivityForAddServiceWithSettingMenu(
            activity, deviceId, serviceType, alias,
            productTypes, false, 0, showSettingMenu
        )
    }

    /**
     * Same as jumpToCloudService with no extra parameters.
     */
    @ExperimentalApi2
    fun jumpToCloudServiceSimple(lifecycleOwner: LifecycleOwner, activity: Activity, deviceId: String){
        jumpToCloudService(lifecycleOwner, activity, deviceId, null)
    }
}
