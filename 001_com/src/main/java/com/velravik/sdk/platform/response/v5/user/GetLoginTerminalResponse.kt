/*
 * Maps a response extending BaseResponse whose body holds terminal_list, a list of LoginData
 * entries.
 */
package com.velravik.sdk.platform.response.v5.user

import com.velravik.sdk.platform.base.BaseResponse
import com.google.gson.annotations.SerializedName

class GetLoginTerminalResponse(@SerializedName("body") val body: Body) : BaseResponse() {
    class Body(
            @SerializedName("terminal_list")
            val terminalList: List<LoginData>
    )
}
