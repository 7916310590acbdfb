/*
 * Gson-serialized payload with a single action field, "get" by default.
 */
package com.garviza.doorbell.viewmodel

import com.google.gson.annotations.SerializedName

internal class GetActionRequestB(
  @SerializedName("action") val action: String = "get"
)
