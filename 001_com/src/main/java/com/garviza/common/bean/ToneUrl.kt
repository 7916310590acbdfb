/*
 * Gson maps the single JSON key "url" onto this mutable property.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class ToneUrl(
    @SerializedName("url")
    var url: String
) {
}
