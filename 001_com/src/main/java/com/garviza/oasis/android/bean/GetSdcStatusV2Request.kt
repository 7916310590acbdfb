package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取 SD 卡的请求体
 * @param chNo Camera id
 * @param checkOtherUsage 是否返回 SD 卡占用其他空间大小
 */
data class GetSdcStatusV2Request(
    @SerializedName("ch_no") val chNo: Int = 1,// 目前默认为 1
    @SerializedName("check_other_usage") val checkOtherUsage: Int = 0
)
