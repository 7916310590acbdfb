/*
 * Main settings for the dual device. It overrides the inherited entry points so that AI, camera
 * and record-mode settings open their dual-specific screens with the same device id.
 */
package com.garviza.ipcdouble.activity.setting

import android.app.Activity
import android.content.Intent
import com.garviza.common.activity.setting.SettingMainActivity

class DoubleSetMainActivity : SettingMainActivity() {
    companion object {

        @JvmStatic
        fun startActivity(context: Activity, deviceId: String?, hasVideoCtrl: Boolean) {
            val intent = Intent(context, DoubleSetMainActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("hasVideoCtrl", hasVideoCtrl)
            context.startActivityForResult(intent, 1066)
        }
    }

    override fun openAiSettings() {
        DoubleSetAIActivity.startActivity(this, deviceId)
    }

    override fun openCameraSettings() {
        // Passes on the launching intent's hasVideoCtrl flag, which is true when the extra is
        // absent.
        DoubleSetCameraActivity.startActivity(this, deviceId, intent.getBooleanExtra("hasVideoCtrl", true))
    }

    override fun openRecordModeManager() {
        DoubleSupportRecModeRecordManagerActivity.startActivity(this, deviceId)
    }

}
