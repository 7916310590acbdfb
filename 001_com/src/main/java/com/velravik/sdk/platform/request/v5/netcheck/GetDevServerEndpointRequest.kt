/*
 * Builds a GetDevServerEndpoint request. The constructor arguments are copied into a nested Body,
 * and Gson writes its fields under the snake_case names given in SerializedName.
 */
package com.velravik.sdk.platform.request.v5.netcheck

import com.velravik.sdk.platform.base.V5BaseRequest
import com.google.gson.annotations.SerializedName

class GetDevServerEndpointRequest(requestId: Int,
                                  checkType:Int,
                                  userId:String,
                                  deviceId:String)
    : V5BaseRequest("GetDevServerEndpoint",requestId)
{
    companion object {
        /**
         * These are candidate checkType values, but nothing in this class limits checkType to
         * them.
         */
        const val CHECK_TYPE_REGISTER = 1
        const val CHECK_TYPE_DEVICE = 2
    }

    val body = com.velravik.sdk.platform.request.v5.netcheck.GetDevServerEndpointRequest.Body(checkType, userId, deviceId)

    class Body(
            @SerializedName("check_type") val checkType: Int,
            @SerializedName("user_id") val userId: String,
            @SerializedName("device_id") val deviceId: String)
}
