package com.garviza.ipcdouble.beans.setting

import com.google.gson.annotations.SerializedName

class GuardPlanDetailV2 {
    @SerializedName("ch_no")
    var channel: Int = 0

    /**
     * Filled by Gson, or by the screens building a preset; stays empty when sg_plans is absent.
     */
    @SerializedName("sg_plans")
    val plans: MutableList<TimePlan> = ArrayList()

    override fun toString(): String {
        return "GuardPlanDetailV2(channel=$channel, plans=$plans)"
    }
}
