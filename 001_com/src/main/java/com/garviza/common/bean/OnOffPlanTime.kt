/*
 * Gson model of the open and off times for one schedule entry. Two entries are equal when both
 * times match.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class OnOffPlanTime(
    @SerializedName("open_time")
    var openTime: Int,
    @SerializedName("off_time")
    var offTime: Int
) {
    override fun toString(): String {
        return "OnOffPlanTime(openTime: $openTime \noffTime: $offTime \n)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnOffPlanTime) return false
        if (other.openTime != openTime) return false
        if (other.offTime != offTime) return false
        return true

    }

    override fun hashCode(): Int {
        var result = openTime
        // Folds the two times together; openTime 1 and offTime 2 give 31 * 1 + 2 = 33.
        result = 31 * result + offTime
        return result
    }

}
