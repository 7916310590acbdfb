/*
 * Privacy settings screen with two clickable rows. adsItem hands off to AppConfig permission
 * management and reports an analytics event. permissionItem opens AppSettingADActivity, which
 * holds the "ad_sensor_enable" switch.
 */
package com.garviza.app.ui.settings

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivitySettingsPrivacyBinding
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.AppConfig

class AppSettingPrivacyActivity : BaseAppActivity() {
    lateinit var binding: AppActivitySettingsPrivacyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.app_activity_settings_privacy)
        setNeedUpdateWidthView(binding.mainBody)
        initView()
    }

    fun initView() {
        binding.titleBar.setRightText(getString(R.string.setting_privacy))
        binding.titleBar.backIcon.setOnClickListener {
            this.onBackPressed()
        }

        // Hands off to AppConfig permission management, then reports
        // "app_settings_permission_click".
        binding.adsItem.setOnClickListener {
            AppConfig.getInstance().toPermissionManage(this)
            // apply() is called on whatever reportCommonEvent returns. The event is reported on
            // every click of this row.
            UMManager.getInstance().reportCommonEvent(applicationContext,"app_settings_permission_click").apply()
        }

        binding.permissionItem.setOnClickListener {
            // Opens the ads screen defined above, which reads and writes the "ad_sensor_enable"
            // preference.
            startActivity(AppSettingADActivity::class.java)
        }

    }
}
