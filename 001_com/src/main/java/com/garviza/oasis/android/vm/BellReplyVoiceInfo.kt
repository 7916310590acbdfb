/*
 * Describes one doorbell reply voice clip, built-in or custom, with its audio format, length,
 * checksum and cloud link. Gson fills it, using SerializedName where JSON keys differ from
 * property names.
 */
package com.garviza.oasis.android.vm

import com.google.gson.annotations.SerializedName

data class BellReplyVoiceInfo(
    /** 内置ID */
    @SerializedName(value = "built_in_id")
    val voiceId: Int,
    /** 名称 */
    var name: String,
    /** 语音格式 */
    val format: String,
    /** 采样率 */
    @SerializedName(value = "sample_rate")
    val sampleRate: Int,
    /** 频道数 */
    @SerializedName(value = "audio_channel")
    val audioChannel: Int,
    /** 比特深度 */
    @SerializedName(value = "bit_depth")
    val bitDepth: Int,
    /** 时长（秒） */
    @SerializedName(value = "time_len_second")
    val timeLen: Int,
    /** 校验值 */
    val checksum: String,
    /** 云端链接 */
    val url: String,
    /** 是否内置声音 true:内置 false:自定义 */
    @SerializedName(value = "is_built_in")
    val isBuiltInVoice: Boolean
) {
    /**
     * Prints only voiceId, name, timeLen and isBuiltInVoice, so format, checksum and url stay out
     * of the text.
     */
    override fun toString(): String {
        return "BellReplyVoiceInfo(voiceId=$voiceId" +
                ",name='$name',timeLen=$timeLen,isBuiltInVoice=$isBuiltInVoice)"
    }

    companion object {
        /**
         * Shared placeholder with voiceId and timeLen -1, empty strings and zeroed audio
         * parameters.
         */
        val EMPTY_INFO = BellReplyVoiceInfo(-1, "", "", 0, 0, 0, -1, "", "", false)
    }
}
