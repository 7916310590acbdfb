/*
 * Checks whether a peer IP answers within a 3000 ms reachability probe.
 */
package com.garviza.common.viewmodel.localmode

import com.garviza.foundation.logger.Log
import java.io.IOException
import java.net.InetAddress

internal fun isNetworkAvailable(peerIp: String, model: LocalModeViewModel) : Boolean {
    var networkAvailable = false
    val ip: InetAddress
    // getByName can throw UnknownHostException, which is an IOException. It is caught below, so an
    // unresolvable or failing peer returns false.
    try {
        ip = InetAddress.getByName(peerIp)
        networkAvailable = ip.isReachable(3000)
        Log.e(LocalModeViewModel.getTag(model), "networkAvailable:reachable = <$networkAvailable>")
    } catch (e: IOException) {
        Log.i(LocalModeViewModel.getTag(model), "networkAvailable reachable error")
        e.printStackTrace()
    }
    return networkAvailable
}
