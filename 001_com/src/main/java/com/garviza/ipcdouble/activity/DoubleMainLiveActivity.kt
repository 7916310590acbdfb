/*
 * Starts the device's video home screen once product setup is done. setProductCode sets up product
 * features through AppHelper, and the path it takes depends on the build flavor.
 * startVideoMainActivity passes the device and alarm details to the activity class that the
 * smart-home manager returns, then closes this screen. onHomeSwitchEnabled registers a live-video
 * component with the component registry.
 */
package com.garviza.ipcdouble.activity

import android.content.Intent
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.activity.BasePluginLaunchActivity
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.LiveVideoComponent as PluginProvider
import com.lanlevio.adapter.lemon.ComponentRegistry as PluginRegistry

class DoubleMainLiveActivity : BasePluginLaunchActivity() {
    override fun setProductCode(productCode: String?) {
        super.setProductCode(productCode)
        Log.w(
            "DoubleMainLiveActivity",
            "initFeature, getClientId = " + VelravikApplication.get().bcClientId
        )
        // The Huawei flavor sets up features from the product id. Every other flavor takes the
        // generic product-feature path, and both get the same caller tag.
        if (DataApplication.isFlavorHuaWei()) {
            AppHelper.initFeatureFromPid(productCode, "DoubleMainLiveActivity")
        } else {
            AppHelper.initProductFeature(productCode, "DoubleMainLiveActivity")
        }
    }

    override fun startVideoMainActivity() {
        // The target is not fixed here: the smart-home manager resolves which activity class to
        // open.
        val ipcMainAct = AppHelper.getSmartHomeManager2().getVideoMainActivity(true)
        val intent = Intent()
        intent.setClass(this, ipcMainAct)
        intent.putExtra("uuid", deviceId)
        intent.putExtra("sn", deviceSn)
        intent.putExtra("alarmId", alarmId)
        intent.putExtra("autoUpdate", autoUpdate)
        startActivity(intent)
        // Finishing this screen after starting the target takes it off the back stack, so Back
        // does not come back to it.
        this.finish()
    }

    override fun onHomeSwitchEnabled() {
        PluginRegistry.register(PluginProvider())
    }
}
