package com.garviza.doorbell.adapter

import com.garviza.common.bean.msg.PushMsgTypeResource
import com.garviza.common.bean.msg.PushMsgTypeResourceMap
import com.velravik.sdk.utils.device.ProductFeature

class AlarmMsgTypeGenerator(val isAllDay: Boolean,
                            val isForDevice: Boolean): AlarmMsgTypeAdapter.MsgTypeItemFactory {
    override fun generate(): List<PushMsgTypeResource> {
        // Builds the push message type resources that the current product's features support, and
        // returns only the map's values, in the map's iteration order.
        return PushMsgTypeResourceMap.buildSupportPushMsgTypeRes(ProductFeature.get()).values.toList()
    }

}
