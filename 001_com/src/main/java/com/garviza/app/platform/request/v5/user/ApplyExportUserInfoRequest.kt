/*
 * Builds a V5 request tagged ApplyExportUserInfo, whose body holds the check code, destination
 * email and terminal ID passed to the constructor.
 */
package com.garviza.app.platform.request.v5.user

import com.velravik.sdk.platform.base.V5BaseRequest

class ApplyExportUserInfoRequest(check_code: String, to_email: String, terminal_id: String) :
    V5BaseRequest("ApplyExportUserInfo") {
    val body: Body = Body(check_code, to_email, terminal_id)

    data class Body(
        val check_code: String,
        val to_email: String,
        val terminal_id: String
    )
}
