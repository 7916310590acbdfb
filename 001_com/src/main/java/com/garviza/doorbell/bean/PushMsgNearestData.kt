package com.garviza.doorbell.bean

import com.google.gson.annotations.SerializedName

/**
 * 推送消息最近日期的查询结果
 *
 * @param prev   离当前条件最近且时间靠前的有消息日期，如果为 null，表示没找到
 * @param next   离当前条件最近且时间靠后的有消息日期，如果为 null，表示没找到
 * @param hasNext 是否存在时间靠后的消息
 * @param hasPrev 是否存在时间靠前的消息
 * @param conditionHashCode 查询条件的 hashCode，不参与序列化
 */
data class PushMsgNearestData(
    @SerializedName("has_next")
    val hasNext: Boolean,
    @SerializedName("has_prev")
    val hasPrev: Boolean,
    val next: Date?,
    val prev: Date?,
    @Transient
    var conditionHashCode: Int = 0
) {

    data class Date(
        val d: Int,
        val m: Int,
        val y: Int
    )

    companion object {
        @JvmStatic
        val EMPTY = PushMsgNearestData(
            hasNext = false, hasPrev = false, next = null, prev = null
        )
    }
}
