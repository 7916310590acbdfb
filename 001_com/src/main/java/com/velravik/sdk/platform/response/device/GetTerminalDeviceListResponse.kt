/*
 * Holds the reply listing online terminals: Body carries a multiple-terminal flag and a list of
 * Terminal entries, each with an id, name, main flag and login time.
 */
package com.velravik.sdk.platform.response.device

import com.velravik.sdk.platform.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 获取多个终端在线设备列表
 */
class GetTerminalDeviceListResponse(@SerializedName("body")
                                    val body: Body) : BaseResponse() {

    /**
     * Every field is nullable, so a JSON key that is missing is left as null and callers must
     * null-check it.
     */
    class Body(@SerializedName("multiple_terminal")
               val multipleTerminal: Boolean?,
               @SerializedName("terminal_list")
               val terminalList: List<GetTerminalDeviceListResponse.Terminal>?)

    class Terminal(@SerializedName("is_main")
                   val isMain: Boolean?,
                   @SerializedName("terminal_id")
                   val terminalId: String?,
                   @SerializedName("terminal_name")
                   val terminalName: String?,
                   @SerializedName("login_time")
                   val loginTime: Long?)
}
