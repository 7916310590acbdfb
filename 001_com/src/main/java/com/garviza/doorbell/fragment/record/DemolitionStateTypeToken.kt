/*
 * Keeps the map-of-boolean-nodes generic type available to Gson at runtime.
 */
package com.garviza.doorbell.fragment.record

import com.garviza.doorbell.model.DpValueNode
import com.google.gson.reflect.TypeToken

internal class DemolitionStateTypeToken : TypeToken<HashMap<String, DpValueNode<Boolean>>>()
