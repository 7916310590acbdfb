/*
 * Gson maps the snake_case JSON keys url, content_type and input_voice_id onto these mutable
 * camelCase properties.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class UploadUrl(
    @SerializedName("url")
    var url: String,
    @SerializedName("content_type")
    var contentType: String,
    @SerializedName("input_voice_id")
    var inputVoiceId: String
)
