/*
 * Camera settings for the dual device, built on the shared camera settings screen. onCreate builds
 * a DevViewModel. onChannelChanged records the selected pspId and channel. openInterestingPsp
 * later passes both on to the dual-specific screen when ProductFeature reports a dual device.
 * Picture settings and timed cruise open dual-specific activities.
 */
package com.garviza.ipcdouble.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.VelravikApplication
import com.garviza.common.activity.setting.camera.InterestingPspActivity
import com.garviza.common.activity.setting.camera.SettingCameraActivity
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.mvvm.viewmodel.DevViewModel
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.PspViewHelper
import com.velravik.sdk.utils.device.ProductFeature

class DoubleSetCameraActivity : SettingCameraActivity() {

    val helper: PspViewHelper by lazy { PspViewHelper() }
    /**
     * Stays -1 until onChannelChanged supplies a channel, so opening the interesting-psp screen
     * earlier passes -1.
     */
    var channel: Int = -1

    companion object {

        fun startActivity(context: Activity, deviceId: String?, hasVideoCtrl: Boolean) {
            val intent = Intent(context, DoubleSetCameraActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("hasVideoCtrl", hasVideoCtrl)
            context.startActivityForResult(intent, 1066)
        }
    }

    lateinit var viewModel: DevViewModel

    override fun openInterestingPsp() {
        if (ProductFeature.get().isDoubleDev) {
            DoubleInterestingPspActivity.start(this, deviceId, pspId, channel)
        }else{
            InterestingPspActivity.startActivity(this, deviceId, pspId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    fun initData() {
        // Calling the factory's create directly gives a new instance on each onCreate that is not
        // kept in the activity's ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(VelravikApplication.get()).create(DevViewModel::class.java)


    }

    override fun openPictureSettings() {
        DoubleSetPictureActivity.launch(this, deviceId)
    }

    override fun refreshDeviceStatus() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun openTimingCruise() {
        Log.i(TAG, "toTimeCruise()")
        val intent = Intent(this, DoubleSetTimeCruiseActivity::class.java)
        intent.putExtra("device_id", deviceId)
        startActivity(intent)
    }

    /**
     * Stores the values that openInterestingPsp reads, then marks the interesting-psp row loaded
     * and redraws only that row.
     */
    override fun onChannelChanged(pspId: Int, channel: Int) {
        this.pspId = pspId
        this.channel = channel
        interestingPspItem.setNormalState(NormalSettingItem.State.LOADED)
        notifyItemsChanged(interestingPspItem.position)
    }

}
