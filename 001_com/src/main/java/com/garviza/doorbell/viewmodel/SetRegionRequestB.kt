/*
 * Gson payload pairing RegionDectInfo "params" with an action field defaulting to "set".
 */
package com.garviza.doorbell.viewmodel

import com.garviza.doorbell.bean.RegionDectInfo
import com.google.gson.annotations.SerializedName

internal class SetRegionRequestB(
  @SerializedName("params") val params: RegionDectInfo,
  @SerializedName("action") val action: String = "set"
)
