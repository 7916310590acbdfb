/*
 * Starts an incoming doorbell VoIP call screen on top of the shared single-fragment home activity.
 * It wakes the device and shows over the lock screen, then authenticates, after which the base
 * class hosts a DoorbellVoipCallFragment for the device. If the base flags the activity for a
 * rebuild, onCreate returns early and skips this setup.
 */
package com.garviza.doorbell.activity

import android.os.Bundle
import android.view.WindowManager
import app.VelravikApplication
import com.garviza.common.activity.home.AccountViewModel
import com.garviza.common.activity.home.BaseDeviceSimpleHomeActivity
import com.garviza.common.base.BaseHomeFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityIjkvoipDoorbellBinding
import com.garviza.doorbell.fragment.DoorbellVoipCallFragment
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.BindingVariables

class DoorbellVoipCallActivity :
    BaseDeviceSimpleHomeActivity<ActivityIjkvoipDoorbellBinding, AccountViewModel>() {
    val deviceName by lazy {
        // Falls back to an empty string when the "deviceName" extra is absent.
        intent.getStringExtra("deviceName") ?: ""
    }

    override fun initView() {
        super.initView()
        // The error view's first action closes the screen; the second runs authentication again.
        errorView.setTitleAndButtons(deviceName, {
            finish()
        }, {
            startAuth()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When set, the rest of setup is skipped.
        if (rebuildAndFinishThis) {
            Log.i(simpleName, "onCreate rebuildAndFinishThis DoorbellVoipCallActivity")
            return
        }
        // These flags let the call screen appear over the keyguard, turn the screen on and keep it
        // on for the call.
        window?.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        Log.d("${simpleName}_AUTH", "onCreate: " + VelravikApplication.get().getVersionName())

        observeViewModel()
        startAuth()
    }

    override fun createHomeFragment(): BaseHomeFragment? {
        // The device id, name and all launch extras are passed on to the fragment.
        return DoorbellVoipCallFragment.create(deviceId20, deviceName, intent.extras)
    }

    override fun getVariableId() = BindingVariables.variableId

    override fun getLayoutId() = R.layout.activity_ijkvoip_doorbell

    override fun isViewModelEnabled() = false

    override fun getViewModelClass() = AccountViewModel::class.java

}
