/*
 * Shows and changes a motion-tracking mode for two channels of the current device. Each onResume
 * fetches both statuses through the presenter, stores them in two fields, and refreshSwitch turns
 * them into item text and the LOADED state; a failed fetch marks both items FAILED, and their
 * reload clicks fetch again. Tapping an item opens one shared radio dialog preselected with that
 * channel's status value. Confirming sends the chosen position as a status for that channel and,
 * on success, updates only that channel's field before both items are redrawn.
 */
package com.garviza.video.plugin.setting

import android.os.Bundle
import android.view.LayoutInflater
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.databinding.ActivityMotionSetBinding
import com.velravik.sdk.device.constant.NorleZoStatus
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseDeviceActivity
import com.zendanor.video.settings.configure.presenter.NorleZoPresenter
import com.zendanor.video.settings.configure.presenter.NorleZoPresenterImpl
import trace.TraceLogger

class SetMotionActivity : BaseDeviceActivity() {

    lateinit var binding: ActivityMotionSetBinding
    lateinit var present: NorleZoPresenter

    private var norleZoModeDialog: RadioSettingDialog? = null

    /**
     * Last known status per channel; they stay CLOSE until the first fetch succeeds, and their
     * value is used as the dialog's selected index.
     */
    var norleZoStatusOne = NorleZoStatus.CLOSE
    var norleZoStatusTwo = NorleZoStatus.CLOSE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMotionSetBinding.inflate(LayoutInflater.from(this))
        setNeedUpdateWidthView(binding.layoutContent)
        setContentView(binding.root)
        present = NorleZoPresenterImpl()
        // Both items show loading until the fetch started in onResume resolves.
        binding.norleZoOne.state = NormalSettingItem.State.LOADING
        binding.norleZoTwo.state = NormalSettingItem.State.LOADING
        binding.titleBar.title.setText(R.string.motion_track)
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate reloads the statuses every time the screen returns
        // to the foreground.
        getMotion()
    }

    private fun getMotion() {
        Log.i(TAG, "getMotion()")
        present.getNorleZo(iotDevice)
            .subscribe({ status ->
                norleZoStatusOne = status.first
                norleZoStatusTwo = status.second
                refreshSwitch()
            }, { throwable ->
                Log.e(TAG, "onResume getMotion failed", throwable)
                binding.norleZoOne.state = NormalSettingItem.State.FAILED
                binding.norleZoTwo.state = NormalSettingItem.State.FAILED
            })
    }

    //根据motion的取值来设置text
    private fun getMotionMode(status: NorleZoStatus): String {
        // As an expression without else, this when compiles only while it covers every
        // NorleZoStatus, so a new status needs its own branch and text.
        val motionMode = when (status) {
            NorleZoStatus.CLOSE -> {
                getString(R.string.track_mode_close)
            }
            NorleZoStatus.OPEN -> {
                getString(R.string.track_mode_pic)
            }
            NorleZoStatus.PERSION -> {
                getString(R.string.track_mode_humanoid)
            }
            NorleZoStatus.PET -> {
                getString(R.string.track_mode_pet)
            }
            NorleZoStatus.PERSION_PET -> {
                getString(R.string.track_mode_humanoid_pet)
            }
        }

        return motionMode
    }

    fun initListener() {
        binding.titleBar.back.setOnClickListener { finish() }
        binding.norleZoOne.setOnReloadClickListener { getMotion() }
        binding.norleZoTwo.setOnReloadClickListener { getMotion() }
        // The status value doubles as the dialog index, and onEnsure maps the chosen position back
        // through getNorleZoStatus; for example, value 2 preselects the third item.
        binding.norleZoOne.setOnClickListener { showNorleZoModeDialog(norleZoStatusOne.value, 1) }
        binding.norleZoTwo.setOnClickListener { showNorleZoModeDialog(norleZoStatusTwo.value, 2) }
    }

    private fun refreshSwitch() {
        binding.norleZoOne.setStatusText(getMotionMode(norleZoStatusOne))
        binding.norleZoTwo.setStatusText(getMotionMode(norleZoStatusTwo))
        binding.norleZoOne.state = NormalSettingItem.State.LOADED
        binding.norleZoTwo.state = NormalSettingItem.State.LOADED
    }

    private fun showNorleZoModeDialog(norleZoMode: Int, channel: Int) {
        Log.i(TAG, "showNorleZoModeDialog channel=$channel")
        // An open dialog is dismissed and the same instance is then reused.
        if (norleZoModeDialog != null && norleZoModeDialog?.isShowing == true) {
            norleZoModeDialog?.dismiss()
        }
        // The dialog is built once and cached, so its item list is fixed at the first tap; only
        // the listener and selection are reset on later taps.
        if (norleZoModeDialog == null) {
            var strings = arrayOf(getString(R.string.track_mode_close), getString(R.string.track_mode_pic), getString(R.string.track_mode_humanoid))
            // Tips line up with strings index by index, and 0 stands where an item has no tip
            // resource.
            var tips = arrayOf(0, R.string.track_mode_pic_tip, R.string.track_mode_humanoid_tip)

            // With pet detection, two more items follow, matching the PET and PERSION_PET texts.
            if (ProductFeature.get().isSupportPetDetection) {
                strings = arrayOf(getString(R.string.track_mode_close), getString(R.string.track_mode_pic), getString(R.string.track_mode_humanoid), getString(R.string.track_mode_pet), getString(R.string.track_mode_humanoid_pet))
                tips = arrayOf(0, R.string.track_mode_pic_tip, R.string.track_mode_humanoid_tip, 0, 0)
            }

            norleZoModeDialog = RadioSettingDialog.create(this)
                    .cancelable(true)
                    .title(R.string.motion_track)
                    .tip(R.string.track_mode_tip)
                    .items(listOf(*strings), listOf(*tips))
                    .select(norleZoMode)
        }
        Log.i(TAG, "showNorleZoModeDialog which $norleZoMode")
        // The listener is replaced on every call, so onEnsure captures the channel of the latest
        // tap.
        norleZoModeDialog?.setListener(object : RadioSettingDialog.RadioSettingListener {
            override fun onItemSelected(item: String, position: Int) {

            }

            override fun onDismiss() {

            }

            override fun onEnsure(item: String, position: Int) {
                //设置不同的变量
                Log.d(TAG, "onEnsure position=$position channel=$channel")
                // Any channel other than 1 targets the second item.
                val norleZoView = if (channel == 1) binding.norleZoOne else binding.norleZoTwo
                Log.d(TAG, "onEnsure norleZoView=$norleZoView")
                norleZoView.state = NormalSettingItem.State.LOADING
                val status = NorleZoStatus.getNorleZoStatus(position)
                Log.d(TAG, "onEnsure status=$status")
                present.setNorleZo(iotDevice, channel, status)
                        .subscribe({
                            Log.i(TAG, "setMotion success")
                            TraceLogger.log("SetNorleZoStatus channel:" + channel, 0, 0L, "设置成功" + status)
                            // Only the confirmed channel's field changes, and refreshSwitch then
                            // rewrites both texts from the fields.
                            if (channel == 1) {
                                norleZoStatusOne = status
                            } else {
                                norleZoStatusTwo = status
                            }
                            refreshSwitch()
                            norleZoView.state = NormalSettingItem.State.LOADED
                        }, { throwable ->
                            Log.e(TAG, "设置失败", throwable)
                            // On failure the field keeps its old status, and the item's reload
                            // click fetches both channels again.
                            norleZoView.state = NormalSettingItem.State.FAILED
                        })
            }
        })
        // The selection is applied again because the cached dialog may still hold an earlier
        // channel's choice.
        norleZoModeDialog?.select(norleZoMode)?.show()
    }
}
