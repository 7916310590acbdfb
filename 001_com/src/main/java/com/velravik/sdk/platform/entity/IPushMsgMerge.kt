package com.velravik.sdk.platform.entity

import com.velravik.sdk.platform.constant.v3.message.PushMsgType

/**
 * <summary>
 *      推送消息的合并接口
 * </summary>
 */
interface IPushMsgMerge {
    /**
     * 是否已合并
     */
    val isMerged: Boolean

    /**
     * 消息通道号
     */
    val channel: Int

    /**
     * 消息类型
     */
    val type: PushMsgType

    /**
     * 消息ID
     */
    fun takeMsgId(): String

    /**
     * 触发该消息ID组
     */
    val mergeMsgIds: ArrayList<String>

    /**
     * 开始时间
     */
    val startTime: Long

    /**
     * 结束时间
     */
    val endTime: Long

    /**
     * 标签组
     */
    val types: LinkedHashSet<PushMsgType>

    /**
     * 刷新消息类型
     */
    fun refreshMsgType(type: PushMsgType)

    /**
     * 设置合并状态
     */
    fun setIsMerged(isMerged: Boolean)

}
