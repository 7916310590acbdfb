/*
 * Builds a V5 request tagged SendCodeForExportUserInfo, whose body holds the client ID, core code,
 * captcha ID and captcha, in constructor order.
 */
package com.garviza.app.platform.request.v5.user

import com.velravik.sdk.platform.base.V5BaseRequest

class SendCodeForExportUserInfoRequest(clientId: String, core_code: String, captcha_id: String, captcha: String) :
    V5BaseRequest("SendCodeForExportUserInfo") {
    val body: Body = Body(clientId, core_code, captcha_id, captcha)

    data class Body(
        val clientId: String,
        val core_code: String,
        val captcha_id: String,
        val captcha: String
    )
}
