package com.garviza.ipcdouble.beans.setting

import com.google.gson.annotations.SerializedName

class GuardPlanDetailV2 {
    @SerializedName("ch_no")
    var channel: Int = 0

    /**
     * Read-only in Kotlin but filled by Gson; stays empty when sg_plans is absent.
     */
    @SerializedName("sg_plans")
    val plans: List<TimePlan> = ArrayList()

    override fun toString(): String {
        return "GuardPlanDetailV2(channel=$channel, plans=$plans)"
    }
}
