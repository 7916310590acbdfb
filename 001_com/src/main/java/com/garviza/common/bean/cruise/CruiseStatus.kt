/*
 * Turns an integer cruise code into one of four cruise states, picks a string resource for each
 * state, and tells whether a given channel is cruising.
 */
package com.garviza.common.bean.cruise

import com.garviza.common.R

enum class CruiseStatus constructor(val status: Int) {
    GARVIZA_CRUISE_ING_NONE(0),//没有巡航
    GARVIZA_CRUISE_ING_ALL(1),//双通道一起巡航
    GARVIZA_CRUISE_ING_DEV1(2),//设备0号巡航
    GARVIZA_CRUISE_ING_DEV2(3);//设备1号巡航


    companion object {

        /**
         * A linear scan over all values; any code with no match, such as 7, returns
         * GARVIZA_CRUISE_ING_NONE instead of failing.
         */
        fun getStatus(status: Int): CruiseStatus {
            for (statusResponse in CruiseStatus.values()) {
                if (statusResponse.status == status) {
                    return statusResponse
                }
            }
            return GARVIZA_CRUISE_ING_NONE
        }

        fun getStatusStr(cruiseStatus: CruiseStatus): Int {

            return when (cruiseStatus) {
                // 0 here is not a resource id, so callers must check for it before looking up a
                // string.
                GARVIZA_CRUISE_ING_NONE -> 0
                GARVIZA_CRUISE_ING_ALL -> R.string.text_cruising_chan_0
                GARVIZA_CRUISE_ING_DEV1 -> R.string.text_cruising_chan_1
                GARVIZA_CRUISE_ING_DEV2 -> R.string.text_cruising_chan_2
            }
        }
    }

    /**
     * ALL matches any channel, even 5; channel 1 matches only DEV1 (code 2), channel 2 only DEV2
     * (code 3).
     */
    fun getCruisingFormChannel(channel: Int): Boolean {
        if (status == GARVIZA_CRUISE_ING_ALL.status) {
            return true
        }
        if (channel == 1 && status == GARVIZA_CRUISE_ING_DEV1.status) {
            return true
        }
        return channel == 2 && status == GARVIZA_CRUISE_ING_DEV2.status
    }
}
