/*
 * Carries a single voice id, read from the JSON key voice_id.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class VoiceCloneId(
        @SerializedName("voice_id")
        var voiceId:String,
)
