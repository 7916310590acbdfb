/*
 * Builds a V5 request tagged CheckCodeForExportUserInfo, whose body holds only the given check
 * code.
 */
package com.garviza.app.platform.request.v5.user

import com.velravik.sdk.platform.base.V5BaseRequest

class CheckCodeForExportUserInfoRequest(check_code: String) :
    V5BaseRequest("CheckCodeForExportUserInfo") {
    val body: Body = Body(check_code)

    data class Body(
        val check_code: String
    )
}
