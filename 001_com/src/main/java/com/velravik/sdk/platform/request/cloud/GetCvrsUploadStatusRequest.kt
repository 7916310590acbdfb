/*
 * Builds a GetCvrsUploadStatus request whose body is the caller's list of strings itself.
 */
package com.velravik.sdk.platform.request.cloud

import com.velravik.sdk.platform.base.V5BaseRequest

class GetCvrsUploadStatusRequest(list: List<String>) : V5BaseRequest("GetCvrsUploadStatus") {
    val body = list
}
