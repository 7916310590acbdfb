/*
 * Maps a response extending BaseResponse whose body holds one integer status field.
 */
package com.velravik.sdk.platform.response.device

import com.velravik.sdk.platform.base.BaseResponse
import com.google.gson.annotations.SerializedName

class GetAutoUpdateStatusResponse(

    @SerializedName("body")
    val body: Body

) : BaseResponse() {
    class Body(

        @SerializedName("status")
        val status: Int

    )
}
