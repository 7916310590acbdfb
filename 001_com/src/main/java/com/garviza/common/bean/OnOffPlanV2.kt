/*
 * Gson model that wraps the whole list of on/off schedule entries; equality and hash depend only
 * on that list.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class OnOffPlanV2
/**
 * JvmOverloads also generates a no-argument constructor that uses an empty list.
 */
@JvmOverloads constructor(
    @SerializedName("onoff_plan_list")
    val onOffPlanList: List<OnOffPlanList> = emptyList()
) {
    override fun toString(): String {
        return "OnOffPlanV2(onoff_plan_list: $onOffPlanList )"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnOffPlanV2) return false
        if (onOffPlanList != other.onOffPlanList) return false
        return true
    }

    override fun hashCode(): Int {
        return onOffPlanList.hashCode()
    }
}
