/*
 * Gson-mapped report rule holding an ad issue type, a blocked flag and an args string, each
 * keeping its default when its key is absent.
 */
package com.garviza.app.platform.beans

import com.google.gson.annotations.SerializedName

open class ADReportRules {
    /**
     * 广告类型
     */
    @SerializedName("ad_issue_type")
    var adIssueType: Int = 0

    /**
     * 是否被屏蔽过
     */
    @SerializedName("is_blocked")
    var isBlocked: Boolean = false

    @SerializedName("args")
    var args = ""
}
