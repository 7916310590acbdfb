/*
 * Two extension functions build the same command envelope, a map with "action" and "params" keys.
 * They serialize it with JsonHelper and log the JSON. One takes params as a map, the other any
 * object.
 */
package com.garviza.oasis.android.vm

import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.lanlevio.adapter.lemon.JsonHelper

fun ViewModelJni.actionJson(action: String, params: Map<String, Any>): String {
    val map = mapOf("action" to action, "params" to params)
    return JsonHelper.getInstance().toJson(map).also {
        Log.d("ViewModelJni", "actionJson: $it")
    }
}


fun ViewModelJni.actionJson(action: String, params: Any): String {
    val map = mapOf("action" to action, "params" to params)
    return JsonHelper.getInstance().toJson(map).also {
        Log.d("ViewModelJni", "actionJson: $it")
    }
}
