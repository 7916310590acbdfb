/*
 * Gson maps the JSON keys current_sim_index and sim_cards onto these two fields.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

data class SimInfos(
    @SerializedName("current_sim_index")
    var currentSim: Int,
    @SerializedName("sim_cards")
    val simCards: List<SimInfo>
)
