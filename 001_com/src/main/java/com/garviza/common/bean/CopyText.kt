/*
 * Gson model wrapping a single text value read from the "text" key.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class CopyText(
    @SerializedName("text")
    var text:String
)
