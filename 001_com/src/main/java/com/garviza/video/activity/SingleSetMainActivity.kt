/*
 * Serves as a device settings screen: each open… hook from SettingMainActivity starts the matching
 * settings activity with the inherited deviceId. Net-base activation is started for a result, and
 * onActivityResult shows a one-button confirmation dialog when that flow returns RESULT_OK.
 * getVoiceIcons chooses three drawable ids from a language check and the product series, and
 * getVoiceSeriesCodes hands the series to it. The companion startActivity opens this screen for a
 * result with the device_id, hasVideoCtrl and hasLocalRecord extras.
 */
package com.garviza.video.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.garviza.common.activity.setting.SettingMainActivity
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity
import com.garviza.common.activity.setting.ai.SettingAIActivity
import com.garviza.common.activity.setting.camera.SettingCameraActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.foundation.logger.Log
import com.garviza.video.R
import com.garviza.video.activity.netbase.NetBaseGuideActivity
import com.garviza.video.activity.netbase.SettingNetBaseActivity
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.device.ProductSeries

open class SingleSetMainActivity : SettingMainActivity() {

    override fun openWeldeBexCall() {
        DeviceWeldeBexManageActivity.startActivity(this, deviceId)
    }

    override fun openCameraSettings() {
        // The hasVideoCtrl extra defaults to true when the launching intent does not carry it.
        SettingCameraActivity.startActivity(this, deviceId, intent.getBooleanExtra("hasVideoCtrl",true))
    }

    override fun openRecordModeManager() {
        SupportRecModeRecordManagerActivity.startActivity(this, deviceId)
    }

    override fun openAiSettings() {
        SettingAIActivity.startActivity(this, deviceId)
    }

    override fun openNetBaseSettings() {
        SettingNetBaseActivity.startActivity(this, deviceId)
    }

    override fun openNetBaseActivation() {
        // Started for a result so that onActivityResult gets REQUEST_CODE_NET_BASE_VERIFY back and
        // can confirm the binding.
        NetBaseGuideActivity.startActivityForResult(this, deviceId, REQUEST_CODE_NET_BASE_VERIFY)
    }

    override fun getVoiceSeriesCodes(series: ProductSeries): List<Int> {
        return getVoiceIcons(this, series)
    }

    companion object {

        /**
         * Must match the check in onActivityResult, or the success dialog never appears.
         */
        const val REQUEST_CODE_NET_BASE_VERIFY = 1001

        @JvmStatic
        fun getVoiceIcons(context: Context, series: ProductSeries): List<Int> {
            val images: List<Int>
            // Kotlin's contains is case-sensitive here, so only the exact "ZH-" substring selects
            // the cn images.
            if (LanguageUtil.getSystemLanguage(context).contains("ZH-")) {
                // 提示音+AZ08M/BZ08M/AD08E/AD08D
                if (series.let {
                            ProductSeries.AZ08M == it
                                    ||
                                    ProductSeries.BZ08M == it
                                    ||
                                    ProductSeries.AD08E == it
                                    ||
                                    ProductSeries.AD08D == it
                        }) {
                    images = listOf(
                            R.drawable.xiaoque_voice_1_cn_az08m,
                            R.drawable.xiaoque_voice_2_cn_az08m,
                            R.drawable.xiaoque_voice_3_cn_az08m
                    )
                } else {
                    images = listOf(
                            R.drawable.xiaoque_voice_1_cn,
                            R.drawable.xiaoque_voice_2_cn,
                            R.drawable.xiaoque_voice_3_cn
                    )
                }
            } else {
                // This four-series set repeats the one in the ZH branch, so a change to one list
                // must also be made in the other.
                if (series.let {
                            ProductSeries.AZ08M == it
                                    ||
                                    ProductSeries.BZ08M == it
                                    ||
                                    ProductSeries.AD08E == it
                                    ||
                                    ProductSeries.AD08D == it
                        }) {
                    images = listOf(
                            R.drawable.xiaoque_voice_1_az08m,
                            R.drawable.xiaoque_voice_2_az08m,
                            R.drawable.xiaoque_voice_3_az08m
                    )
                } else {
                    images = listOf(
                            R.drawable.xiaoque_voice_1,
                            R.drawable.xiaoque_voice_2,
                            R.drawable.xiaoque_voice_3
                    )
                }
            }
            return images
        }

        fun startActivity(context: Activity, deviceId: String?,hasVideoCtrl:Boolean,hasLocalRecord:Boolean) {
            // The request code 1066 is what the calling activity's onActivityResult receives when
            // this screen finishes.
            context.startActivityForResult(Intent(context, SingleSetMainActivity::class.java).apply {
                putExtra("device_id", deviceId)
                putExtra("hasVideoCtrl", hasVideoCtrl)
                putExtra("hasLocalRecord", hasLocalRecord)
            },1066)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult resultCode: $resultCode")
        // Both conditions must hold: a cancelled activation, or any other request code, is only
        // logged.
        if (REQUEST_CODE_NET_BASE_VERIFY == requestCode && Activity.RESULT_OK == resultCode) {
            // The cancel button is hidden, and the click handler dismisses the dialog whatever is
            // clicked.
            CommonDialog.create(this)
                    .setInfoTitle(R.string.net_base_verify_success_title, 20, Gravity.START)
                    .hasButtonCancel(false)
                    .hasSubTitle(true)
                    .setSubTitle(R.string.net_base_bind_success_tip, 16, Gravity.START)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick { dialog, _, _ -> dialog.dismiss() }
                    .show()
        }
    }

}
