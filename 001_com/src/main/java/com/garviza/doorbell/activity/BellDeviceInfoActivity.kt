/*
 * Adapts the shared device-information screen to doorbells. A lazily built DoorbellDpViewModel for
 * the inherited deviceId is passed to the DeviceInfoPresenter. The auto-update entry is enabled
 * only when the product is an owned doorbell with the newer auto-update feature and the cached
 * device is online. The network-change and network-info entries open the common screens after
 * doorbell-specific presenter factories are registered on them.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import com.garviza.common.activity.setting.deviceinfo.DeviceInfoActivity
import com.garviza.common.activity.setting.deviceinfo.NetInfoActivity
import com.garviza.common.activity.setting.deviceinfo.change.NetChangeActivity
import com.garviza.doorbell.bean.persenter.BellNetInfoPresenterFactory
import com.garviza.doorbell.kotlin.isOnline
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.lanlevio.adapter.lemon.DeviceInfoModelImpl
import com.lanlevio.adapter.lemon.DeviceInfoPresenter
import com.lanlevio.adapter.lemon.DevicePresenterFactory
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.setConstraintMargins
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.utils.device.ProductFeature

class BellDeviceInfoActivity : DeviceInfoActivity() {


    companion object {
        /**
         * JvmStatic makes this callable as a static method from Java. A null deviceId goes into
         * the intent unchanged.
         */
        @JvmStatic
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, BellDeviceInfoActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }


    }

    /**
     * The getter is renamed so it does not clash with getViewModel. The model is created on first
     * access and observes this activity's lifecycle.
     */
    @get:JvmName("lazyViewModel")
    private val viewModel: DoorbellDpViewModel by lazy {
        Log.i(TAG, "create view model")
        DoorbellDpViewModel(deviceId, true).also {
            lifecycle.addObserver(it)
        }
    }

    fun getViewModel(): DoorbellDpViewModel {
        return viewModel
    }


    /**
     * Unless all three product checks pass, the method leaves the auto-update entry untouched.
     */
    override fun queryDeviceStatus() {
        val productFeature = ProductFeature.get()
        if (productFeature.isDoorBellDev() && productFeature.isSupportAutoUpdateNew() && productFeature.isOwnerDevice) {

            // Online status comes from the local device cache, so a device missing from the cache
            // takes the disabled branch.
            val localDevice = DeviceCache.getInstance().getDevice(deviceId)

            if (localDevice != null && localDevice.isOnline() && productFeature.isOwnerDevice) {
                binding.autoUpdateItem.alpha = 1f
                binding.autoUpdateItem.setDisplayOnly(false)
                binding.autoUpdateItem.setOnClickListener {
                    DellAutoUpdateActivity.startActivity(this, deviceId)
                }
            } else {
                // For an offline or uncached device, the entry is dimmed to half opacity, made
                // display-only and loses its click listener.
                binding.autoUpdateItem.alpha = 0.5f
                binding.autoUpdateItem.setDisplayOnly(true)
                binding.autoUpdateItem.setOnClickListener(null)
            }
            // Runs in both branches and sets margins of 0 and 4 dp, with the 4 dp converted to
            // pixels for this screen.
            binding.autoUpdateItem.statusTextView.setConstraintMargins(0, ScreenUtil.dpToPxContext(this, 4f))
        }
    }

    override fun openNetChange() {
        // The factory is registered before the intent is sent, so it is already pending when
        // NetChangeActivity starts.
        NetChangeActivity.setPendingFactory(DevicePresenterFactory())
        val intent = Intent(this, NetChangeActivity::class.java)
        intent.putExtra("device_id", deviceId)
        startActivity(intent)
    }

    override fun openNetInfo() {
        NetInfoActivity.setPendingPresenterFactory(BellNetInfoPresenterFactory())
        NetInfoActivity.startActivity(this, deviceId)
    }

    /**
     * Handing over viewModel forces its lazy creation, so deviceId must be set before the base
     * class asks for the presenter.
     */
    override fun createPresenter(): DeviceInfoPresenter {
        return DeviceInfoPresenter(viewModel, DeviceInfoModelImpl(),this)
    }
}
