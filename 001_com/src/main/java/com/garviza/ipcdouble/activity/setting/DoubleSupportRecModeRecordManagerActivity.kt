/*
 * Opens the record manager for this device type, passing the device id under "device_id". Local
 * export is sent through LocalRecordExportManager's check of the last task. One callback clears
 * taskPending; the other opens the local export screen with the isLocal flag it receives and
 * request code 1000.
 */
package com.garviza.ipcdouble.activity.setting

import android.content.Context
import android.content.Intent
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity
import com.garviza.common.task.local.LocalRecordExportManager
import com.garviza.foundation.logger.Log

class DoubleSupportRecModeRecordManagerActivity : SupportRecModeRecordManagerActivity() {

    companion object {
        fun startActivity(ctx: Context, deviceId: String?) {
            val intent = Intent(ctx, DoubleSupportRecModeRecordManagerActivity::class.java)
            intent.putExtra("device_id", deviceId)
            ctx.startActivity(intent)
        }
    }

    override fun toLocalExport() {
        Log.i(TAG, "toLocalExport()")
        LocalRecordExportManager.get().checkLastTask(
            this, mDeviceId, this,
            { taskPending = false },
            { isLocal ->
                DoubleLocalRecordExportActivity.start(this, mDeviceId, isLocal, 1000)
            }
        )
    }
}
