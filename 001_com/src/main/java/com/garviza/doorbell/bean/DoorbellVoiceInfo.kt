/*
 * Carries doorbell voice settings for the indoor and outdoor scenes, plus a flag for audio config
 * support.
 */
package com.garviza.doorbell.bean

import com.lanlevio.adapter.lemon.NonNull2
import com.google.gson.annotations.SerializedName

data class DoorbellVoiceInfo(
    @NonNull2
    @SerializedName("indoor") val indoor: Scene,//门铃内
    @NonNull2
    @SerializedName("outdoor") val outdoor: Scene,//门铃外
    @SerializedName("support_audio_config") val supportAudioConfig: Boolean
)
