/*
 * Response for the V2 user name change check, adding no members to BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin

import com.velravik.sdk.platform.base.BaseResponse

class UserChangeUserNameCheckV2Response : BaseResponse() {
}
