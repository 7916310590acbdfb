/*
 * Sends ad report details under ReportAppadInfo with a fixed request ID of 1234. Callers fill the
 * body's var fields in place, and reset swaps in a fresh default Body, so one request object can
 * carry several reports without old values leaking between them.
 */
package com.garviza.app.platform.request.v5.user

import com.velravik.sdk.platform.base.V5BaseRequest
import com.google.gson.annotations.SerializedName

class ReportAppadInfoRequest : V5BaseRequest("ReportAppadInfo", 1234) {

    var body: Body = Body()

    /**
     * Replaces the whole body rather than clearing fields, so any reference to the old body keeps
     * its old values.
     */
    fun reset() {
        body = Body()
    }

    class Body(

        @field:SerializedName("oaid")
        var oaid: String = "",

        @field:SerializedName("ad_space_id")
        var adSpaceId: String = "",

        @field:SerializedName("ad_content")
        var adContent: String = "",

        @field:SerializedName("redirect_link")
        var redirectLink: String = "",

        @field:SerializedName("ad_issue_type")
        var adIssueType: MutableList<Int> = mutableListOf(),

        @field:SerializedName("extend")
        var extend: String = "",

        @field:SerializedName("is_blocked")
        var isBlocked: Boolean = false
    ) {
        /**
         * Body is not a data class, so without this override toString would print only the class
         * name and hash.
         */
        override fun toString(): String {
            return "Body(oaid='$oaid', adSpaceId='$adSpaceId', adContent='$adContent', redirectLink='$redirectLink', adIssueType=$adIssueType, extend='$extend', isBlocked=$isBlocked)"
        }
    }
}
