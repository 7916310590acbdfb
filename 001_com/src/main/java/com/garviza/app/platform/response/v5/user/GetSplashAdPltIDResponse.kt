/*
 * Holds a response whose body is a list of splash ad entries. Each Body is filled by Gson through
 * the @SerializedName keys on its backing fields, so the Kotlin property names can differ from the
 * JSON names.
 */
package com.garviza.app.platform.response.v5.user

import com.garviza.app.platform.beans.ADReportRules
import com.velravik.sdk.platform.base.BaseResponse
import com.google.gson.annotations.SerializedName

class GetSplashAdPltIDResponse : BaseResponse {
    var body: List<Body>

    /**
     * @param body Body[]
     */
    constructor(body: List<Body>) {
        this.body = body
    }

    /**
     * One entry per ad id; Gson fills these constructor-declared vals from the matching JSON keys.
     */
    class Body(
        // 广告id
        @field:SerializedName("ad_plt_id") val adPltId: String,
        // 屏蔽列表
        @field:SerializedName("blocked_package_list") val blockedPackageList: List<String>,
        @field:SerializedName("hot_start_args") val hotStartArgs: Int,
        @field:SerializedName("cold_start_args")
        val coldStartArgs: Int,
        // 广告展示间隔
        @field:SerializedName("install_display_interval") val installDisplayInterval: Int,
        @field:SerializedName("report_rules") val reportRules: List<ADReportRules>
    ) {
    }
}
