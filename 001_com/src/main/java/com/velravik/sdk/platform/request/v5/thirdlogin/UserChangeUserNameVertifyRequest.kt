/*
 * Builds a UserChangeUserNameVertify request whose Body holds only the user type, written as
 * user_type; requestId is also kept as a public property here.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin

import com.velravik.sdk.platform.base.V5BaseRequest
import com.google.gson.annotations.SerializedName

class UserChangeUserNameVertifyRequest(val requestId: Int,
                                       val userType: Int)
    : V5BaseRequest("UserChangeUserNameVertify",requestId)
{
    val body = UserChangeUserNameVertifyRequest.Body(userType)

    class Body(@SerializedName("user_type") val userType: Int)
}
