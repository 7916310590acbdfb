/*
 * Gson-serialized payload carrying an action field that defaults to "get".
 */
package com.garviza.doorbell.viewmodel

import com.google.gson.annotations.SerializedName

internal class GetActionRequest(
  @SerializedName("action") val action: String = "get"
)
