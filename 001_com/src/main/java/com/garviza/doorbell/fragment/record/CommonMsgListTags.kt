/*
 * Holds one string constant, TAG, for shared use.
 */
package com.garviza.doorbell.fragment.record

object CommonMsgListTags {
    const val TAG: String = "CommonMsgListRecycleFragment"
}
