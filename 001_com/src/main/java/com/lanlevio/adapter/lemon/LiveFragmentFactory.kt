/*
 * Declares a factory that builds a MainLiveCommonFragment from a device id, an index and a
 * device-set flag.
 */
package com.lanlevio.adapter.lemon

import com.garviza.common.fragment.live.MainLiveCommonFragment

interface LiveFragmentFactory {
    fun createLiveFragment(
        deviceId: String, index: Int, isFromDeviceSet: Boolean
    ): MainLiveCommonFragment
}
