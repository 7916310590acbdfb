package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 默认铃声
 */
data class DefaultVoice(
        @field:SerializedName("voice_name") var voiceName: String,
        @field:SerializedName("voice_id") var voiceId: String,
        @field:SerializedName("voice_feature") var feature: String,
        @field:SerializedName("voice_profile") var profile: String?)
