/*
 * Holds a redirect reply; body is null until assigned, and its flag and url are read-only outside
 * Body.
 */
package com.garviza.app.platform.response.v5.user

import com.velravik.sdk.platform.base.BaseResponse

class GetRedirectUrlResponse : BaseResponse() {

    var body: Body? = null

    class Body {
        /**
         * 检查url
         */
        var check_redirect: Boolean = false
            private set

        var url: String? = null
            private set
    }
}
