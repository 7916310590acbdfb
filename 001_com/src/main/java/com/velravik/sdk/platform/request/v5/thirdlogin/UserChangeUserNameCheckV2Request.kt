/*
 * Builds a UserChangeUserNameCheckV2 request that sends the given check code in its body as
 * check_code.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin

import com.velravik.sdk.platform.base.V5BaseRequest
import com.google.gson.annotations.SerializedName

class UserChangeUserNameCheckV2Request(val requestId: Int, val checkCode: String) : V5BaseRequest("UserChangeUserNameCheckV2", requestId) {
    val body: Body = Body(checkCode)

    class Body(@SerializedName("check_code") val checkCode: String)
}
