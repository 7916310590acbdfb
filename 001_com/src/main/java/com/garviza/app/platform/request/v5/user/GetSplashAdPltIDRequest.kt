/*
 * Builds a V5 request tagged AppadGetSplashAdPltID, passing a caller-chosen request ID to the base
 * class and packing the other six constructor arguments into a body. The SerializedName
 * annotations fix the snake_case JSON keys Gson writes, so renaming a Kotlin property leaves the
 * wire format unchanged.
 */
package com.garviza.app.platform.request.v5.user

import com.velravik.sdk.platform.base.V5BaseRequest
import com.google.gson.annotations.SerializedName

class GetSplashAdPltIDRequest(
    requestId: Int, adPltId: String, clientId: String, clientType: Int, terminalId: String,
    regionCode: String, adTerminalId: String
) :
    V5BaseRequest("AppadGetSplashAdPltID", requestId) {

    /**
     * Private with no accessor, so only this class can read it; init assigns it during
     * construction, so it is set before any read.
     */
    private lateinit var body: Body

    init {
        body = Body(adPltId, clientId, clientType, terminalId, regionCode, adTerminalId)
    }

    class Body(
        @field:SerializedName("ad_plt_id")
        var adPltId: String,

        @field:SerializedName("client_id")
        val clientId: String,

        @field:SerializedName("client_type")
        val clientType: Int,

        @field:SerializedName("terminal_id")
        val terminalId: String,

        @field:SerializedName("region_code")
        val regionCode: String,

        @field:SerializedName("ad_terminal_id")
        val adTerminalId: String
    )
}
