/*
 * Gson-serialized payload whose action field defaults to "get" unless overridden.
 */
package com.garviza.doorbell.viewmodel

import com.google.gson.annotations.SerializedName

internal class GetActionRequestAlt(
  @SerializedName("action") val action: String = "get"
)
