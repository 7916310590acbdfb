/*
 * Turns a push message into display text by looking up the device's product features and mapping a
 * message type to a string resource in the application's resources. When the message carries
 * merged types, each one except 95 is described on its own. It is paired with the face info at the
 * same position, and the results are joined with commas.
 */
package com.garviza.common.bean.msg

import app.VelravikApplication
import com.garviza.oasis.android.bean.AlarmMessage
import com.lanlevio.adapter.lemon.AppHelper
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.v3.PushMsg

object PushMsgUtil {

    /**
     * Returns the entry at index, or the first entry when index is past the end, so a shorter face
     * list still gives a value; a null or empty list gives null. Example: size 2, index 3 returns
     * element 0.
     */
    private fun getFaceInfoByIndex(
        oasisExtFaceInfo: List<AlarmMessage.MessageFaceInfoExt?>?,
        index: Int
    ): AlarmMessage.MessageFaceInfoExt? {
        if (oasisExtFaceInfo.isNullOrEmpty()) {
            return null
        }
        return if (index < oasisExtFaceInfo.size) {
            oasisExtFaceInfo[index]
        } else {
            oasisExtFaceInfo.firstOrNull()
        }
    }

    fun getMergedMsgDesc(pushMsg: PushMsg): String? {
        val oasisExtMergedMsgTypes = pushMsg.oasisExtMergedMsgTypes
        val oasisExtFaceInfo = pushMsg.oasisExtFaceInfo
        // Without merged types the message is described by its own msgType.
        if (oasisExtMergedMsgTypes.isNullOrEmpty()) {
            return getWarnMsgDesc(pushMsg)
        }
        // A lone merged type of 95 is handled as if there were no merge.
        if (oasisExtMergedMsgTypes.size == 1) {
            if (oasisExtMergedMsgTypes[0] == 95) {
                return getWarnMsgDesc(pushMsg)
            }
        }
        // 合并消息
        val mergedList = ArrayList<String>()
        // The index counts skipped entries too, so face info stays aligned with the original
        // position. Example: types [95, 3] gives type 3 the face info at index 1.
        for ((index, type) in oasisExtMergedMsgTypes.withIndex()) {
            if (type == 95) {
                continue
            }
            val mergedMsgDesc = getWarnMsgDesc(
                pushMsg = pushMsg,
                type = PushMsgType.getMsgType(type),
                extra = getFaceInfoByIndex(oasisExtFaceInfo, index)
            )
            mergedList += mergedMsgDesc
        }

        // Gives null when every merged type was 95, e.g. [95, 95].
        return mergedList.takeIf { it.isNotEmpty() }?.joinToString(",")
    }

    fun getWarnMsgDesc(pushMsg: PushMsg): String {
        return getWarnMsgDesc(pushMsg, null, null)
    }

    fun getWarnMsgDesc(
        pushMsg: PushMsg,
        type: PushMsgType?,
        extra: Any?
    ): String {
        val deviceCache = DeviceCache.getInstance()
        val device = deviceCache.getDevice(pushMsg.deviceId)
        val productFeatures = AppHelper.getProductFeature(device.product_code, "")
        var strId = 0
        if (type == null) {
            // Throws NullPointerException if the product feature lookup returns null.
            strId = PushMsgTypeResourceMap.getString(productFeatures!!, pushMsg.msgType)
        } else {
            strId = PushMsgTypeResourceMap.getString(productFeatures!!, type)
        }
        return VelravikApplication.get().getResources().getString(strId)
    }
}
