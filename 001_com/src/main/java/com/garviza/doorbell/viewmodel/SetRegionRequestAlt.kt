/*
 * Gson payload carrying RegionDectInfo as "params" and an action that defaults to "set".
 */
package com.garviza.doorbell.viewmodel

import com.garviza.doorbell.bean.RegionDectInfo
import com.google.gson.annotations.SerializedName

internal class SetRegionRequestAlt(
  @SerializedName("params") val params: RegionDectInfo,
  @SerializedName("action") val action: String = "set"
)
