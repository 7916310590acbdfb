/*
 * Builds a GetTerminalDeviceListForHilink request whose body has no fields.
 */
package com.velravik.sdk.platform.request.v5.user

import com.velravik.sdk.platform.base.V5BaseRequest

class GetLoginTerminalRequest(val requestId: Int) : V5BaseRequest("GetTerminalDeviceListForHilink", requestId) {
    val body: Body = Body()

    class Body
}
