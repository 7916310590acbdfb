/*
 * Describes one push message type on one channel with a mutable on/off status. The companion codes
 * translate that status to and from integer switch values.
 */
package com.garviza.common.bean.push

/**
 * 消息类型item
 */
data class PushTypeItem(
    /**
     * 消息名称，eg "移动侦测"
     */
    val name: String,
    /**
     * 消息类型值
     */
    val type: Int,
    /**
     * 消息开关状态
     * true - 打开
     * false - 关闭
     */
    var status: Boolean,
    /**
     * 消息所属通道号
     */
    val channel: Int,
) {
    companion object {
        /**
         * 开启
         */
        const val PUSH_TYPE_SWITCH_STATUS_ON = 1

        /**
         * 关闭
         */
        const val PUSH_TYPE_SWITCH_STATUS_OFF = 2
    }

    /**
     * Used to build maps from name to status.
     */
    fun toPair(): kotlin.Pair<String, Boolean> {
        return name to status
    }

    override fun toString(): String {
        return "PushTypeItem(name='$name', type=$type, status=$status, channel=$channel)"
    }
}
