/*
 * Gson payload sending a RegionDectInfo under "params", with action defaulting to "set".
 */
package com.garviza.doorbell.viewmodel

import com.garviza.doorbell.bean.RegionDectInfo
import com.google.gson.annotations.SerializedName

internal class SetRegionRequest(
  @SerializedName("params") val params: RegionDectInfo,
  @SerializedName("action") val action: String = "set"
)
