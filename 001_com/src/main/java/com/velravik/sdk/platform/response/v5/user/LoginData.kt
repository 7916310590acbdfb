/*
 * Data class for one terminal's login entry, using the same JSON keys as
 * GetTerminalDeviceListResponse.Terminal but declaring every field non-null.
 */
package com.velravik.sdk.platform.response.v5.user

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("is_main")
    val isMain: Boolean,
    @SerializedName("login_time")
    val loginTime: Long,
    @SerializedName("terminal_id")
    val terminalId: String,
    @SerializedName("terminal_name")
    val terminalName: String,
)
