/*
 * Builds a GetTerminalDeviceList request whose body sends the terminal id and limit as terminal_id
 * and limit.
 */
package com.velravik.sdk.platform.request.device

import com.velravik.sdk.platform.base.BaseRequest
import com.google.gson.annotations.SerializedName

class GetTerminalDeviceListRequest(requestId: Int, terminalId: String, limit: Int) : BaseRequest("GetTerminalDeviceList", requestId) {
    val body: Body = Body(terminalId, limit)

    /**
     * Always passes, so no parameter is checked before sending.
     */
    override fun verifyParameters(): Boolean {
        return true
    }

    class Body(@SerializedName("terminal_id") val terminalId: String,
               @SerializedName("limit") val limit: Int)

}
