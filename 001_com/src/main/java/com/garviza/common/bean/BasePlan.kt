/*
 * Gson model of a weekly schedule shared by plan types, holding weekday flags, their count and a
 * plan number.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

open class BasePlan(
    @SerializedName("weekday_count")
    var weekdayCount: Int,
    @SerializedName("weekday")
    var weekday: List<Int>,
    @SerializedName("plan_no")
    val planNo: Int
) {
    /**
     * 按照weekday循环，返回是否为全天。
     */
    fun isAllDayPlan(): Boolean {
        // An empty list is never all-day; [1,1,1,1,1,1,1] is, while a single 0 anywhere makes it
        // false.
        return weekday.isNotEmpty() && weekday.all { it == 1 }
    }

    override fun toString(): String {
        return "BasePlan(weekdayCount=$weekdayCount, weekday=$weekday, planNo=$planNo)"
    }

    companion object{
        const val ALL_DAY_24_HOUR = 0
        const val ALL_DAY_LIGHT = 1
        const val ALL_DAY_NIGHT = 2
    }
}
