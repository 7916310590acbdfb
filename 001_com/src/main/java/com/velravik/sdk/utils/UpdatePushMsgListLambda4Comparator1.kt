/*
 * Orders PushMsg instances by ascending createTime, the same ordering as
 * UpdatePushMsgListComparator2.
 */
package com.velravik.sdk.utils

import com.velravik.sdk.platform.entity.v3.PushMsg

class UpdatePushMsgListLambda4Comparator1 : Comparator<PushMsg> {
    override fun compare(o1: PushMsg, o2: PushMsg): Int =(compareValues(o1.createTime, o2.createTime))
}
