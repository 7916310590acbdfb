/*
 * Ads settings screen. It hides the settingAd row and shows a switch for "ad_sensor_enable",
 * seeded from PrefStore with true when the key is absent. Every later toggle is written straight
 * back. showUnsuitableDialog builds a centred one-button notice, and nothing in this class calls
 * it.
 */
package com.garviza.app.ui.settings

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivitySettingsAdsBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.PrefStore

class AppSettingADActivity : BaseAppActivity() {

    /**
     * Assigned in onCreate before initView runs. initView and showUnsuitableDialog both rely on
     * it.
     */
    lateinit var binding: AppActivitySettingsAdsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.app_activity_settings_ads)
        setNeedUpdateWidthView(binding.mainBody)
        initView()
    }

    fun initView() {
        binding.titleBar.setRightText(getString(R.string.setting_ads))
        binding.titleBar.backIcon.setOnClickListener {
            this.onBackPressed()
        }
        binding.settingAd.visibility = View.GONE
        val  shake_ad = PrefStore.getDefaultBoolean("ad_sensor_enable", true)
        // The saved state is applied here, before the change listener below is attached.
        binding.settingAdSensor.setSwitchAndMarkLoaded(shake_ad)

        binding.settingAdSensor.setOnSwitchCheckedChangeListener { buttonView, isChecked ->
            Log.i(TAG, "ad sensor switch= $isChecked")
            // Saved on each toggle with no confirmation step, so the last switch position is what
            // persists.
            PrefStore.putDefault("ad_sensor_enable", isChecked)
        }


    }

    fun showUnsuitableDialog() {
        // With the cancel button turned off, OK is the only button. Any dialog click just
        // dismisses it and changes no setting.
        AppCommonDialog.create(this)
            .setInfoTitle(R.string.sd_unsuitable)
            .hasTextView(true)
            .setTextInfo(R.string.setting_switch_ad_3th_dialog_tip)
            .hasButtonCancel(false)
            .setGravity(Gravity.CENTER)
            .setokButtonText(R.string.text_know)
            .setOkButtonColor(resources.getColor(R.color.white))
            .setOkButtonBg(R.drawable.shape_btn_bg_orange)
            .onDialogClick { dialog, _, _ ->
                dialog.dismiss()
            }.show()
    }
}
