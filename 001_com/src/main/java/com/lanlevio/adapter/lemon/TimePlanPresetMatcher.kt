package com.lanlevio.adapter.lemon

import com.garviza.ipcdouble.beans.setting.TimePlan

/**
 * Recognises the preset guard plans: every day of the week, and all day (00:00 to 24:00), day
 * (08:00 to 18:30) or night (20:00 to 06:30, past midnight). Times may carry seconds or not.
 */
object TimePlanPresetMatcher {

    @JvmStatic
    fun isAllDayPlan(plan: TimePlan): Boolean = matches(plan, "00:00", "24:00")

    @JvmStatic
    fun isDayPlan(plan: TimePlan): Boolean = matches(plan, "08:00", "18:30")

    @JvmStatic
    fun isNightPlan(plan: TimePlan): Boolean = matches(plan, "20:00", "06:30")

    private fun matches(plan: TimePlan, start: String, end: String): Boolean {
        return plan.weekday.size == 7 && plan.weekday.all { it == 1 } &&
                sameTime(plan.startTime, start) && sameTime(plan.endTime, end)
    }

    private fun sameTime(time: String, hourMinute: String) = time == hourMinute || time == "$hourMinute:00"
}
