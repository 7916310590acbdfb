/*
 * Listener with two hooks: one per AvData item, one for completion.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.device.bean.AvData

interface CloudCallback {
    fun onFinished ()
    
    fun onAvData(avData: AvData)
    
}
