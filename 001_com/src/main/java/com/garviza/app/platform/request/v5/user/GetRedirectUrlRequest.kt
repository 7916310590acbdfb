/*
 * Builds the "GetRedirectUrl" request; its body carries the product code, device id, app version
 * code and client type.
 */
package com.garviza.app.platform.request.v5.user

import app.VelravikApplication
import com.lanlevio.adapter.lemon.AppVersionUtil
import com.velravik.sdk.device.constant.ClientType
import com.velravik.sdk.platform.base.V5BaseRequest

/**
 * 获取url重定向请求
 */
class GetRedirectUrlRequest(val body: Body) : V5BaseRequest("GetRedirectUrl") {
    /**
     * Takes the version code from the running application and sets the client type to Android
     * phone, like Body's defaults; both ids may be null.
     */
    constructor(product_code: String?, device_id: String?)
            : this(Body(product_code, device_id, AppVersionUtil.getVersionCode(VelravikApplication.get()), ClientType.PHONE_ANDROID.intVal))


    data class Body constructor(
        val product_code: String?,
        val device_id: String?,
        val version_code: Int = AppVersionUtil.getVersionCode(
            VelravikApplication.get()
        ),
        val client_type: Int = ClientType.PHONE_ANDROID.intVal
    )
}
