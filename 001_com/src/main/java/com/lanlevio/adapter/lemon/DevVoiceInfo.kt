package com.lanlevio.adapter.lemon

import com.google.gson.annotations.SerializedName

/** The voice the device speaks with now (get_dev_voice_info). */
data class DevVoiceInfo(
    @SerializedName("voice_id")
    var voiceId: String? = null,
    @SerializedName("voice_name")
    var voiceName: String? = null,
    @SerializedName("original_voice_id")
    var inputVoiceId: String? = null
)
