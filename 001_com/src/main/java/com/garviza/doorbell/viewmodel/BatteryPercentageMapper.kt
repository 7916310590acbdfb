/*
 * Reads a JSON object of named dp nodes through Gson and the type token, then returns the battery
 * percentage.
 */
package com.garviza.doorbell.viewmodel

import com.garviza.doorbell.model.DpValueNode
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.rxjava3.functions.Function

object BatteryPercentageMapper: Function<String, Int> {
    override fun apply(t: String): Int {
        val batteryDpValueMapToken = BatteryDpValueMapToken()
        val batteryDpValue: HashMap<String, DpValueNode<JsonElement>> =
            Gson().fromJson(t, batteryDpValueMapToken.type)
        val node = batteryDpValue["batteryPercentage"]
        // A missing key or null value yields 0.
        return node?.value?.asInt ?: 0
    }
}
