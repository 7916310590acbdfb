/*
 * Holds the UserChangeUserNameVertifyResponse unchanged in response; its createBy override does
 * nothing, so this class reads no field of the response.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin

import com.velravik.sdk.platform.base.PlatformApiResult
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeUserNameVertifyResponse

class UserChangeUserNameVertifyResult(val response: UserChangeUserNameVertifyResponse) : PlatformApiResult<UserChangeUserNameVertifyResponse>(response) {
    override fun createBy(response: UserChangeUserNameVertifyResponse?) {
        //do nothing
    }
}
