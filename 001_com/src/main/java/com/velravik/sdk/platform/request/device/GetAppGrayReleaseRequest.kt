/*
 * Builds a GetAppGrayReleaseFunction request that always uses request id 0 and skips validation.
 */
package com.velravik.sdk.platform.request.device

import android.os.Build
import com.velravik.sdk.platform.base.BaseRequest
import com.google.gson.annotations.SerializedName

class GetAppGrayReleaseRequest(deviceIds: List<String>, appVersion: String, functionIds: List<String>)
    : BaseRequest("GetAppGrayReleaseFunction", 0) {

    /**
     * Model and brand are read from android.os.Build when the request is constructed, and app_type
     * is fixed to the string "2".
     */
    val body = Body(Build.MODEL, Build.BRAND, deviceIds, appVersion, "2", functionIds)

    class Body(@SerializedName("terminal_name") val terminalName: String,
               @SerializedName("terminal_brand") val terminalBrand: String,
               @SerializedName("device_ids") val deviceIds: List<String>,
               @SerializedName("app_version") val appVersion: String,
               @SerializedName("app_type") val appType: String,
               @SerializedName("function_ids") val functionIds: List<String>)

    /**
     * Returns true for any input, including empty id lists.
     */
    override fun verifyParameters() = true

}
