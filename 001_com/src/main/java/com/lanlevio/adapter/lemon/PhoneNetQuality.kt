package com.lanlevio.adapter.lemon

import com.fenravio.libijkplayer.networkmonitor.NetType

/**
 * What the phone's active network offers, as probed from its capabilities. Bandwidths are in kbps
 * (0 when unknown); signalStrength is -1 when unknown.
 */
data class PhoneNetQuality(
    val netType: NetType,
    val downKbps: Int,
    val upKbps: Int,
    val signalStrength: Int,
    val validated: Boolean
) {
    /**
     * Too weak for live video: no network, no validated internet access, or a known downstream
     * bandwidth under 1 Mbps.
     */
    val isWeak: Boolean
        get() = netType == NetType.NOME || !validated || (downKbps in 1 until 1000)
}
