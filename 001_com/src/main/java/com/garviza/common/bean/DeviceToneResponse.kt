/*
 * Gson-mapped tone settings: the custom voice, the default voice list and the selected default
 * voice id.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class DeviceToneResponse(
        @field:SerializedName("custom_voice") var customVoice: CustomVoice,
        @field:SerializedName("default_voice") var defaultVoiceList: List<DefaultVoice>,
        @field:SerializedName("default_voice_id") var defaultVoiceId: String)
