package com.garviza.doorbell.bean

import com.google.gson.annotations.SerializedName

/**
 * 切换网络后，设备返回数据数据类
 */
data class NetChangeResult(


    @SerializedName("connect_status")
    val connectStatus: Int,

    @SerializedName("errorno")
    val isError: Int

)
