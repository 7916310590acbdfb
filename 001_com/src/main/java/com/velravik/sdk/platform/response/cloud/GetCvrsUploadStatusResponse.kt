/*
 * Holds a reply that lists one upload status per device id. Its toString prints the inherited
 * count, then each Body through its own toString.
 */
package com.velravik.sdk.platform.response.cloud

import com.velravik.sdk.platform.base.BaseResponse
import com.google.gson.annotations.SerializedName

class GetCvrsUploadStatusResponse(val body: List<Body>) : BaseResponse() {

    override fun toString(): String {
        return "GetCvrsUploadStatusResponse={" + "count=" + this.count + " ," + "body=" + this.body + "}"
    }

    class Body(@SerializedName("device_id") val deviceId: String,
               @SerializedName("status") val status: Int) {
        override fun toString(): String {
            return "Body={deviceId=" + deviceId + ", status=" + this.status + "}"
        }
    }

    companion object {
        /**
         * These are known status codes; Body.status is a plain Int and is never checked against
         * them.
         */
        const val CLOUD_RECORD_UPLOAD_STATUS_ALL_DATA = 1

        const val CLOUD_RECORD_UPLOAD_STATUS_ONLY_ALARM = 2

        const val CLOUD_RECORD_UPLOAD_STATUS_NO_UPLOAD = 3
    }

}
