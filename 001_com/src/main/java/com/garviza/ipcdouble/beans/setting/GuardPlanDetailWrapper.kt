/*
 * Gson model mapping the plan_arrays JSON field to planWrapper, starting empty.
 */
package com.garviza.ipcdouble.beans.setting

import com.google.gson.annotations.SerializedName

class GuardPlanDetailWrapper {
    @SerializedName("plan_arrays")
    val planWrapper :MutableList<GuardPlanDetailV2> = mutableListOf()
}
