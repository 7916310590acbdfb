/*
 * Maps a response extending BaseResponse whose body holds the servers value as a single string.
 */
package com.velravik.sdk.platform.response.v5.netcheck

import com.velravik.sdk.platform.base.BaseResponse
import com.google.gson.annotations.SerializedName

class GetDevServerEndpointResponse(

        @SerializedName("body")
        val body: Body

) : BaseResponse() {

    class Body(

            @SerializedName("servers")
            val servers: String

    )
}
