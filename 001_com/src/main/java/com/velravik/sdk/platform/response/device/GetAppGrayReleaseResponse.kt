/*
 * Holds a gray-release reply whose Body maps string keys to Int values read from function_ids_map.
 */
package com.velravik.sdk.platform.response.device

import com.velravik.sdk.platform.base.BaseResponse
import com.google.gson.annotations.SerializedName
import java.util.HashMap

class GetAppGrayReleaseResponse(@SerializedName("body")
                                val body: Body) : BaseResponse() {

    class Body(@SerializedName("function_ids_map") val functionIdsMap: HashMap<String, Int>)

    companion object {
        /**
         * JvmStatic exposes this to Java as a static getter.
         */
        @JvmStatic
        val swPlayer3 = "switch_player3"
    }
}
