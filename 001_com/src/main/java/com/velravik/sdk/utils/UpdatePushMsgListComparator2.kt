/*
 * Orders PushMsg instances by createTime, earliest first.
 */
package com.velravik.sdk.utils

import com.velravik.sdk.platform.entity.v3.PushMsg

class UpdatePushMsgListComparator2 : Comparator<PushMsg> {

    override fun compare(o1: PushMsg, o2: PushMsg): Int {
        return compareValues(o1.createTime, o2.createTime)
    }

}
