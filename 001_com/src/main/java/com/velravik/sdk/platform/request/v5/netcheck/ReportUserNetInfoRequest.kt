/*
 * Builds a ReportUserNetInfo request: the user id and report string passed in are wrapped once, at
 * construction, in a Body that Gson writes under user_id and report.
 */
package com.velravik.sdk.platform.request.v5.netcheck

import com.velravik.sdk.platform.base.V5BaseRequest
import com.google.gson.annotations.SerializedName

class ReportUserNetInfoRequest(requestId: Int,
                               userId: String,
                               report: String)
    : V5BaseRequest("ReportUserNetInfo",
        requestId)
{
    val body = com.velravik.sdk.platform.request.v5.netcheck.ReportUserNetInfoRequest.Body(userId, report)

    class Body(@SerializedName("user_id") val userId: String,
               @SerializedName("report") val report: String)
}
