/*
 * Gson-mapped audio scene with the current choice, its options and the volume; only curAudioId and
 * volume are mutable.
 */
package com.garviza.doorbell.bean

import com.google.gson.annotations.SerializedName

data class Scene(
    @SerializedName("cur_audio_id") var curAudioId: Int,
    @SerializedName("cur_audio_item") val curAudioItem: CurAudioItem,
    @SerializedName("opts") val opts: List<CurAudioItem>,
    @SerializedName("volume") var volume: Int
)
