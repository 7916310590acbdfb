/*
 * Shows and changes the motion-tracking mode of a device's two probes. onCreate builds the screen
 * with both items loading. Each onResume fetches both modes through the NorleZoRepository into
 * track1Status and track2Status, and updateStatusViews turns those fields into item texts. Tapping
 * an item opens one shared radio dialog, and confirming a position sends that mode for the item's
 * channel, storing and showing it only on success. Every running request keeps a cancel action so
 * that onDestroy can dispose of all of them.
 */
package com.garviza.common.activity.setting.ai

import android.os.Bundle
import android.view.LayoutInflater
import com.garviza.common.R
import com.garviza.common.base.BaseDeviceActivity
import com.garviza.common.databinding.ActivityMotionSetBinding
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.EventReporter2
import com.lanlevio.adapter.lemon.NorleZoPresenter
import com.lanlevio.adapter.lemon.NorleZoRepository
import com.velravik.sdk.device.constant.NorleZoStatus
import com.velravik.sdk.utils.device.ProductFeature

/**
 * desc    : 移动追踪设置 Activity
 */
class SetMotionActivity : BaseDeviceActivity() {

    lateinit var binding: ActivityMotionSetBinding

    /**
     * Assigned a NorleZoPresenter in onCreate. It serves both the combined status fetch and the
     * per-channel updates.
     */
    lateinit var present: NorleZoRepository

    /**
     * 移动追踪模式选项弹窗
     */
    private var trackModeDialog: RadioSettingDialog? = null

    /**
     * 当前状态查询的取消操作
     */
    private var fetchCancel: (() -> Unit)? = null

    /**
     * 进行中的模式设置请求的取消操作
     */
    private val pendingCancels = mutableListOf<() -> Unit>()

    /**
     * 探頭 1 移动追踪状态
     */
    var track1Status: NorleZoStatus = NorleZoStatus.CLOSE

    /**
     * 探頭 2 移动追踪状态
     */
    var track2Status: NorleZoStatus = NorleZoStatus.CLOSE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMotionSetBinding.inflateLayout(LayoutInflater.from(this))
        setNeedUpdateWidthView(binding.mainBody)
        setContentView(binding.root)

        present = NorleZoPresenter()

        // Both items stay in the loading state until the fetch started by onResume returns,
        // because onResume always follows onCreate.
        binding.normalMotionOne.setState(NormalSettingItem.State.LOADING)
        binding.normalMotionTwo.setState(NormalSettingItem.State.LOADING)

        // 设置标题
        binding.titlebarBinding.titleTextview.setText(R.string.motion_track)

        // 绑定事件
        setupClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the modes each time the screen comes back into view.
        loadMotionStatus()
    }

    override fun onDestroy() {
        // Disposing the fetch and every pending update before super.onDestroy stops their
        // callbacks from touching the views of a destroyed activity.
        fetchCancel?.invoke()
        fetchCancel = null
        pendingCancels.forEach { it() }
        pendingCancels.clear()
        super.onDestroy()
    }

    private fun loadMotionStatus() {
        Log.i(TAG, "getMotion()")
        // A fetch still running from an earlier resume or reload is cancelled first, so only the
        // newest result sets the statuses.
        fetchCancel?.invoke()
        // The result is a pair whose first value is probe 1's mode and second is probe 2's. A
        // failure marks both items FAILED, and their reload listeners call this method again.
        val fetchTask = present.fetchNorleZo(deviceId).subscribe({
            track1Status = it.first
            track2Status = it.second
            updateStatusViews()
        }, {
            Log.e(TAG, "onResume getMotion failed", it)
            binding.normalMotionOne.setState(NormalSettingItem.State.FAILED)
            binding.normalMotionTwo.setState(NormalSettingItem.State.FAILED)
        })
        fetchCancel = { fetchTask.dispose() }
    }

    private fun getStatusText(status: NorleZoStatus): String {
        // The when covers all five statuses without an else, and OPEN is shown with the
        // picture-tracking text.
        return when (status) {
            NorleZoStatus.CLOSE -> getString(R.string.track_mode_close)
            NorleZoStatus.OPEN -> getString(R.string.track_mode_pic)
            NorleZoStatus.PERSION -> getString(R.string.track_mode_humanoid)
            NorleZoStatus.PET -> getString(R.string.track_mode_pet)
            NorleZoStatus.PERSION_PET -> getString(R.string.track_mode_humanoid_pet)
        }
    }

    private fun setupClickListeners() {
        binding.run {
            titlebarBinding.leftIcon.setOnClickListener {
                finish()
            }
            // Either reload re-fetches both channels, since one fetch returns both statuses.
            normalMotionOne.setOnReloadClickListener {
                loadMotionStatus()
            }
            normalMotionTwo.setOnReloadClickListener {
                loadMotionStatus()
            }
            normalMotionOne.setOnClickListener {
                // The status value is used as the list position. This holds only while the item
                // order matches the positions that getNorleZoStatus maps back to statuses.
                showNorleZoModeDialog(track1Status.value, 1)
            }
            normalMotionTwo.setOnClickListener {
                showNorleZoModeDialog(track2Status.value, 2)
            }
        }
    }

    private fun updateStatusViews() {
        // Both items are refreshed from the stored fields and marked LOADED, whichever channel
        // changed.
        binding.run {
            normalMotionOne.setStatusText(getStatusText(track1Status))
            normalMotionTwo.setStatusText(getStatusText(track2Status))
            normalMotionOne.setState(NormalSettingItem.State.LOADED)
            normalMotionTwo.setState(NormalSettingItem.State.LOADED)
        }
    }

    /**
     * 弹出移动追踪模式选择弹窗
     * @param which 当前模式
     * @param channel 探头序号
     */
    private fun showNorleZoModeDialog(which: Int, channel: Int) {
        Log.i(TAG, "showNorleZoModeDialog channel=$channel")
        // Only one dialog instance exists, and a visible one is closed before it is reconfigured
        // and shown again.
        trackModeDialog?.takeIf { it.isShowing }?.dismiss()
        if (trackModeDialog == null) {
            // The item and tip lists are fixed when the dialog is first built. There are three
            // modes, or five when the product supports pet detection, and later calls reuse them.
            var items = arrayOf(getString(R.string.track_mode_close), getString(R.string.track_mode_pic), getString(R.string.track_mode_humanoid))
            val tips = arrayOf(0, R.string.track_mode_pic_tip, R.string.track_mode_humanoid_tip)
            if (ProductFeature.get().isSupportPetDetection()) {
                items = arrayOf(
                    getString(R.string.track_mode_close),
                    getString(R.string.track_mode_pic),
                    getString(R.string.track_mode_humanoid),
                    getString(R.string.track_mode_pet),
                    getString(R.string.track_mode_humanoid_pet)
                )
            }
            trackModeDialog = RadioSettingDialog.create(this)
                .withEnsureOption(true)
                .withTitleText(R.string.motion_track)
                .withTipText(R.string.track_mode_tip)
                .withItemsAndTips(items.toList(), tips.toList())
                .withInitialSelection(which)
        }
        Log.i(TAG, "showNorleZoModeDialog which $which")

        // The listener is replaced and the initial selection reapplied on every call. A confirm
        // therefore acts on the channel from the latest tap, and the reused dialog opens on that
        // channel's current mode.
        trackModeDialog?.apply {
            withListener(object : RadioSettingDialog.OnItemSelectListener{
                override fun onItemSelected(item: String, which: Int) {

                }
                override fun onItemConfirmed(item: String, position: Int) {
                    Log.d(TAG, "onEnsure position=$position channel=$channel")
                    // Any channel other than 1 updates probe 2's item.
                    val norleZoView = if (channel == 1) binding.normalMotionOne else binding.normalMotionTwo
                    Log.d(TAG, "onEnsure norleZoView=$norleZoView")
                    norleZoView.setState(NormalSettingItem.State.LOADING)
                    // The chosen position is mapped back to a status. Only the tapped item shows
                    // loading while the update runs.
                    val status = NorleZoStatus.getNorleZoStatus(position)
                    Log.d(TAG, "onEnsure status=$status")
                    val updateTask = present.updateNorleZo(deviceId, channel, status)
                        .subscribe({
                            Log.i(TAG, "setMotion success")
                            EventReporter2.reportDeviceCmd(
                                "SetNorleZoStatus channel:$channel",
                                0,
                                0L,
                                "设置成功$status"
                            )
                            // The stored status changes only after the update succeeds. On failure
                            // the old status stays, and only the tapped item goes to FAILED.
                            if (channel == 1) {
                                track1Status = status
                            } else {
                                track2Status = status
                            }
                            updateStatusViews()
                            norleZoView.setState(NormalSettingItem.State.LOADED)
                        }, {
                            Log.e(TAG, "设置失败", it)
                            norleZoView.setState(NormalSettingItem.State.FAILED)
                        })
                    // The cancel action is kept until onDestroy even after the request finishes,
                    // so each confirm adds one entry.
                    pendingCancels.add { updateTask.dispose() }
                }

                override fun onDismiss() {

                }

            })
        }?.withInitialSelection(which)?.show()
    }
}
