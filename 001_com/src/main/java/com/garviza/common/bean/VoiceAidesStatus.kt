/*
 * Holds voice assistant settings that Gson maps to and from the snake_case JSON keys, with
 * switches kept as Ints and a nested VcPlans schedule built on BasePlan's weekday data. The preset
 * checks on VcPlans combine BasePlan's isAllDayPlan() with exact time-string matches.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class VoiceAidesStatus(
        @SerializedName("voice_wakeup_switch")
        var voiceWakeupSwitch: Int,
        @SerializedName("voice_ctrl_power_switch")
        var voiceCtrlPowerSwitch: Int? = null,
        @SerializedName("sound_resource_switch")
        var soundResourceSwitch: Int,
        @SerializedName("fullDuplex")
        var fullDuplex: Int,
        @SerializedName("simple_mode")
        var simpleMode: Int,
        @SerializedName("vc_plans")
        var vcPlans: VcPlans,
        @SerializedName("ch_no")
        val channel: Int,
) {
    class VcPlans(
            @SerializedName("start_time")
            val startTime: String,
            @SerializedName("end_time")
            val endTime: String,
            weekdayCount: Int,
            weekday: List<Int>,
            planNo : Int = 1
    ) : BasePlan(weekdayCount, weekday,planNo) {


        override fun toString(): String {
            // planNo is left out of this text.
            return "VcPlans(startTime='$startTime', endTime='$endTime', weekdayCount=$weekdayCount, weekday=$weekday)"
        }

        /**
         * Only these exact strings match, so "00:00" or "24:00" would not count.
         */
        fun is24Hour():Boolean = isAllDayPlan() && startTime == "00:00:00" && endTime == "24:00:00"
        fun isLightDay():Boolean = isAllDayPlan() && startTime == "07:00:00" && endTime == "22:00:00"
        /**
         * The start is later than the end, so this window runs past midnight.
         */
        fun isNightDay():Boolean = isAllDayPlan() && startTime == "22:00:00" && endTime == "07:00:00"
    }
}
