/*
 * Reuses the base more-settings screen for doorbells, adding only a launcher that passes the
 * device ID and an empty feature-item hook so no feature rows appear.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent

import com.garviza.common.activity.setting.more.SettingMoreActivity

class BellSettingMoreActivity : SettingMoreActivity(){
    companion object {

        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, BellSettingMoreActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }
    override fun addFeatureItems(){
        // no function
    }
}
