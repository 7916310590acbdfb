/*
 * Pairs a push message type with its title and icon values and a payload string.
 */
package com.garviza.common.bean.msg

import com.velravik.sdk.platform.constant.v3.message.PushMsgType

data class PushMsgTypeResource(
        val type: PushMsgType,
        val title: Int,
        val listIcon: Int,
        val filterIcon: Int,
        val payload: String
)
