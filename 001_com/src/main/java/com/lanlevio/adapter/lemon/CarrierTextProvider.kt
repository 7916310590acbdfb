/*
 * Maps a NetworkBaseCarrier value to a carrier name read from the string resources of the given
 * Context.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import com.garviza.common.R
import com.garviza.oasis.android.bean.NetworkBaseCarrier

class CarrierTextProvider(
    private val context: Context
) {
 fun getCarrierName(status: NetworkBaseCarrier): String {
    // Values without a branch here fall to the unknown-carrier string, so every input yields some
    // resource id.
    val carrier = when (status) {
        NetworkBaseCarrier.CMCC -> R.string.carrier_china_mobile
        NetworkBaseCarrier.CU -> R.string.carrier_china_unicom
        NetworkBaseCarrier.CT -> R.string.carrier_china_telecom
        NetworkBaseCarrier.CBN -> R.string.carrier_china_broadcasting_network
        NetworkBaseCarrier.FOREIGN -> R.string.carrier_foreign
        else -> R.string.carrier_unknown
    }
    return if (carrier != -1) context.getString(carrier) else ""
}

}
