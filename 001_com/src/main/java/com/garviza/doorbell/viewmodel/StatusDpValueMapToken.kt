/*
 * Captures the generic map type so Gson can build DpValueNode entries.
 */
package com.garviza.doorbell.viewmodel

import com.garviza.doorbell.model.DpValueNode
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class StatusDpValueMapToken: TypeToken<HashMap<String, DpValueNode<JsonElement>>>()
