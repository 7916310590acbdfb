/*
 * One voice entry, which Gson builds from the input_voice_id and voice_name keys.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class UserTone(
    @SerializedName("input_voice_id")
    var inputVoiceId: String,
    @SerializedName("voice_name")
    var voiceName: String
) {


}
