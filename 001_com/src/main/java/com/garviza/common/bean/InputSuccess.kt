/*
 * Gson model for a JSON body carrying only a "success" flag.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class InputSuccess(
        @SerializedName("success")
        var success: Boolean
)
