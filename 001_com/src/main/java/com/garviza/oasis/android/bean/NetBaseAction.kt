package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

/**
 * @property mode Int
 */
data class NetBaseAction(
    @SerializedName("mode")
    var mode: Int,
    @SerializedName("ccid")
    var ccid: String,
) {

}
