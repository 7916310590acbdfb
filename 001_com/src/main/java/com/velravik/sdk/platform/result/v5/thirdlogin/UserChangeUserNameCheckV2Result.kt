/*
 * Exposes the raw UserChangeUserNameCheckV2Response through the response property; createBy is a
 * no-op and no init block here calls it, so nothing is extracted.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin

import com.velravik.sdk.platform.base.PlatformApiResult
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeUserNameCheckV2Response

class UserChangeUserNameCheckV2Result(val response: UserChangeUserNameCheckV2Response) : PlatformApiResult<UserChangeUserNameCheckV2Response>(response) {
    override fun createBy(response: UserChangeUserNameCheckV2Response?) {
        // do nothing
    }
}
