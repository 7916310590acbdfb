/*
 * Keeps per-device flags for 4G support and talk enablement in two concurrent maps keyed by device
 * id. The setters fill the maps and clearDevice drops both entries together; an id with no entry
 * reads as false.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.utils.device.ProductFeature
import java.util.concurrent.ConcurrentHashMap

object DeviceCapabilityCache {
    private val fourGSupport = ConcurrentHashMap<String, Boolean>()
    private val talkEnabled = ConcurrentHashMap<String, Boolean>()

    fun clearDevice(deviceId: String) {
        fourGSupport.remove(deviceId)
        talkEnabled.remove(deviceId)
    }

    /**
     * True only when the stored flag is true and the product-wide ProductFeature 4G setting is on.
     */
    fun isFourGAvailable(deviceId: String): Boolean =
        fourGSupport[deviceId] == true && ProductFeature.get().isSupport4GBase

    fun isTalkEnabled(deviceId: String): Boolean = talkEnabled[deviceId] == true

    fun setFourGSupport(deviceId: String, supported: Boolean) { fourGSupport[deviceId] = supported }
    fun setTalkEnabled(deviceId: String, enabled: Boolean) { talkEnabled[deviceId] = enabled }
}
