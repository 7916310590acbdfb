/*
 * Serves as the doorbell plugin's launch screen. When the product code is set, it starts doorbell
 * features by a flavor-specific route. When asked to start the video screen, it passes the device
 * id, serial, alarm id and auto-update flag to DoorbellHomeActivity.
 */
package com.garviza.doorbell.activity

import android.content.Intent

import app.VelravikApplication

import com.garviza.app.DataApplication
import com.garviza.common.activity.BasePluginLaunchActivity
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppHelper
import com.velravik.sdk.platform.constant.device.ProductType

class DoorbellMainActivity : BasePluginLaunchActivity() {

    override fun setProductCode(productCode: String?) {
        super.setProductCode(productCode)
        Log.w("DoorbellMainLiveActivity", "initFeature, getClientId = ${VelravikApplication.get().getBCClientId()}")
        when {
            // The flavor checked by isFlavorHuaWei uses the doorbell-specific initialiser; every
            // other flavor initialises by product type DOORBELL.
            DataApplication.isFlavorHuaWei() -> {
                AppHelper.initDoorBellFeature(
                    productCode,
                    "DoorbellMainLiveActivity"
                )
            }
            else -> {
                AppHelper.initFeatureByType(
                    ProductType.DOORBELL, productCode,
                    "DoorbellMainLiveActivity"
                )
            }
        }
    }

    override fun startVideoMainActivity() {
        Intent().apply {
            setClass(this@DoorbellMainActivity, DoorbellHomeActivity::class.java)
            putExtra("uuid", deviceId)
            putExtra("sn", deviceSn)
            putExtra("alarmId", alarmId)
            putExtra("autoUpdate", autoUpdate)
            startActivity(this)
            // finish runs right after startActivity, so this launch screen leaves the back stack
            // and pressing back on the home screen does not return here.
            finish()
        }
    }
}
