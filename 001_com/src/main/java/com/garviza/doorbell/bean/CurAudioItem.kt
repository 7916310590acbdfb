/*
 * Describes one audio clip parsed by Gson from snake_case JSON keys.
 */
package com.garviza.doorbell.bean

import com.lanlevio.adapter.lemon.NonNull2
import com.google.gson.annotations.SerializedName

/**
 * Only isSelected is mutable, so the selection can change in place after parsing.
 */
data class CurAudioItem(
    @SerializedName("audio_id")
    val audioId: Int,
    @NonNull2
    @SerializedName("audio_name")
    val audioName: String,
    @SerializedName("audio_time_len")
    val audioTimeLen: Int,
    @SerializedName("is_selected")
    var isSelected: Boolean,
    @NonNull2
    @SerializedName("md5sum")
    val md5sum: String,
    @NonNull2
    @SerializedName("url")
    val url: String
)
