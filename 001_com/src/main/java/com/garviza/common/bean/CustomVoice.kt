/*
 * Holds one custom voice as Gson reads it, mapping snake_case JSON keys to three string fields.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class CustomVoice(
        @field:SerializedName("voice_name") var voiceName: String,
        @field:SerializedName("voice_id") var voiceId: String,
        @field:SerializedName("input_voice_id") var inputVoiceId: String)
