package com.garviza.oasis.android.vm

import com.google.gson.annotations.SerializedName

/**
 * 门铃编辑配置类
 */
data class BellDoNotDisturbConfig (
    /** 总开关 */
    @SerializedName(value = "main_switch")
    var mainSwitch: Boolean,
    /** 是否支持分开关配置 true：支持开关配置， false：不支持开关配置 */
    @SerializedName(value = "has_separate_switch")
    var hasSeparateSwitch: Boolean,
    /** 门铃开关 */
    @SerializedName(value = "bell_switch")
    var bellSwitch: Boolean,
    /** 摄像头开关 */
    @SerializedName(value = "camera_switch")
    var cameraSwitch: Boolean,
    /** 请求开始时间 */
    @SerializedName(value = "start_time")
    var startTime: String,
    /** 请求结束时间 */
    @SerializedName(value = "end_time")
    var endTime: String,
    /** 结束时间是否是第二天 */
    @SerializedName(value = "is_end_time_next_day")
    var isEndNextDay: Boolean,
    /**
     * 免打扰重复日
     */
    @SerializedName(value = "repeat_days")
    val repeatDays: MutableList<Int>
)
