/*
 * Gson parses the voice_list JSON array into a list of UserTone entries.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class UserToneResponse(
    @SerializedName("voice_list")
    var voiceList: List<UserTone>
) {
}
