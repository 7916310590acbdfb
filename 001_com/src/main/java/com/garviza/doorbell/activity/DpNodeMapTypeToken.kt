/*
 * Keeps the full generic map type so Gson can build DpValueNode<JsonElement> values.
 */
package com.garviza.doorbell.activity

import com.garviza.doorbell.model.DpValueNode
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.util.HashMap

class DpNodeMapTypeToken : TypeToken<HashMap<String, DpValueNode<JsonElement>>>() {
}
