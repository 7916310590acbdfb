/*
 * Response for UserChangeUserNameVertify; it adds no members to BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin

import com.velravik.sdk.platform.base.BaseResponse

class UserChangeUserNameVertifyResponse : BaseResponse() {
}
