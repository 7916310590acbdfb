package com.garviza.doorbell.bean

import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse
import com.google.gson.annotations.SerializedName

/**
 * 门铃区域检测配置的数据结构定义。
 */
data class RegionDectInfo(
    @SerializedName("zone_arr")
    var regionConf: List<GetScopeAlarmStatusResponse>,
)
