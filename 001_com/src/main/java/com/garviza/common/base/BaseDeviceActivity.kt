/*
 * Resolves the device id on create from the "device_id" intent extra, falling back to the
 * application's dnDeviceId when that extra is absent or empty.
 */
package com.garviza.common.base

import android.os.Bundle

import app.VelravikApplication

open class BaseDeviceActivity : BaseActivity() {

    lateinit var deviceId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceId = intent.getStringExtra("device_id").orEmpty()
        if (deviceId.isEmpty()) {
            deviceId = VelravikApplication.get().dnDeviceId
        }
    }
}
