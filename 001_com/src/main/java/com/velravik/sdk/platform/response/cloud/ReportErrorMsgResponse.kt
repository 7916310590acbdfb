/*
 * Response for ReportErrorMsg that adds no members to BaseResponse.
 */
package com.velravik.sdk.platform.response.cloud

import com.velravik.sdk.platform.base.BaseResponse

class ReportErrorMsgResponse : BaseResponse() {
}
