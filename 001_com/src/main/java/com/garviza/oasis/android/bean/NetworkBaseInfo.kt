/*
 * Gson model pairing module details with SIM details under the keys module_info and sim_infos.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

data class NetworkBaseInfo(
    @SerializedName("module_info")
    val moduleInfo: ModuleInfo,
    @SerializedName("sim_infos")
    val simInfos: SimInfos
)
