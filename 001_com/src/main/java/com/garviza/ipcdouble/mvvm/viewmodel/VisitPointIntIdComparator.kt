/*
 * Sorts visit points by ascending pointIntId via compareValues, which places a null id first.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2

class VisitPointIntIdComparator : Comparator<VisitPointV2> {
    override fun compare(o1: VisitPointV2, o2: VisitPointV2): Int {
        return compareValues(o1.pointIntId, o2.pointIntId)
    }
}
