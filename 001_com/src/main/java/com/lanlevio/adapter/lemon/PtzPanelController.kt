/*
 * Drives a PTZ control panel bound to ControlViewPtzPanelBinding: the rocker joystick, the
 * channel-switch image, the add-psp container and two calibration rows. Construction wires the
 * click listeners and then observes the view model's calibration status, which opens the loading
 * dialog on Started and closes it with a toast on Completed or Failed. Rocker movement reaches the
 * caller only after setCallBack installs a PtzCallback. Other actions leave through the view
 * model's stateLiveData or through the onActionCallback and setOnPtzCheckListener hooks. The show
 * and dismiss methods share the calibrating flag and loadingDialog so that no second loading
 * dialog opens while one is active.
 */
package com.lanlevio.adapter.lemon

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.garviza.common.R
import com.garviza.common.databinding.ControlViewPtzPanelBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog
import com.garviza.common.viewmodel.control.CalibrationViewModel
import com.garviza.foundation.logger.Log
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.widget.RockerView

/**
 * PTZ 面板控制器
 *
 * 管理 PTZ 摇杆和校准相关的逻辑。
 */
class PtzPanelController(
    val binding: ControlViewPtzPanelBinding,
    private val viewModel: CalibrationViewModel,
    private val lifecycleOwner: LifecycleOwner
) {
    companion object {
        const val TAG = "PtzPanelController"
    }

    // ==================== 成员变量 ====================

    // ==================== 状态 ====================

    /** 校准是否进行中 */
    private var calibrating = false

    /** 校准加载对话框 */
    private var loadingDialog: ShieldHomeKeyLoadingDialog? = null

    /** 控制权限 */
    var hasControlPermission: Boolean = true
        /**
         * Only setHasControlPermission writes this, and it updates the rocker at the same time.
         */
        private set

    /** 执行动作回调（由外部设置） */
    var onActionCallback: (() -> Unit)? = null

    // ==================== 初始化 ====================

    init {
        // The property initializers above run first, so setupViews reads hasControlPermission as
        // true. The observer is registered after the views are set up, so a status delivered at
        // once finds them ready.
        setupViews()
        observeCalibrationState()
    }

    /** 根视图 */
    val rootView: View get() = binding.root

    // ==================== 公开方法 ====================

    /**
     * 更新 TV PTZ 显示模式
     * @param screenMode 0 时显示，1、2 时隐藏
     */
    fun updateTvPtzVisibility(screenMode: Int) {
        // Only modes 0, 1 and 2 are handled; any other value leaves the image's visibility
        // unchanged.
        when (screenMode) {
            0 -> binding.ptzImage.visibility = View.VISIBLE
            1, 2 -> binding.ptzImage.visibility = View.GONE
        }
    }

    /**
     * 设置控制权限
     * @param hasPermission 是否有控制权限
     */
    fun setHasControlPermission(hasPermission: Boolean) {
        hasControlPermission = hasPermission
        // The rocker keeps its own copy of the flag, and setCallBack later overwrites it with
        // true.
        binding.rocker.setHasControlPermission(hasPermission)
    }

    /** 设置 PTZ 通道切换监听器 */
    fun setOnPtzCheckListener(onPTZCheck: (channel: Int) -> Unit) {
        binding.ptzImage.setOnClickListener {
            Log.i(TAG, "onClick channel change camSelect ${viewModel.channel}")
            // Toggles between the two channels: channel 1 gives 2, and any other value gives 1.
            // viewModel.channel itself is not changed here; the target is only passed to the
            // callback.
            val targetChannel = if (viewModel.channel == 1) {
                2
            } else {
                1
            }
            onPTZCheck(targetChannel)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
    }

    fun setCallBack(callBack: PtzCallback) {
        // Resets the rocker and sets it to report state changes before a direction listener is
        // attached. The lambda parameter shadows the binding property and refers to the
        // RockerView. Because permission is forced to true here, a false value must be set through
        // setHasControlPermission after this call.
        binding.rocker.let { binding ->
            binding.reset()

            // 默认启用控制权限，通过 setHasControlPermission(false) 可以禁用
            binding.setHasControlPermission(true)
            binding.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
            // Devices with absolute-angle PTZ route rocker events through ShakeListener and the
            // adapter below. Other devices use DirectionChangeListener, whose finish handler also
            // posts ViewAction(10103).
            if (ProductFeature.get().hasPTZAbsoluteAngle()) {
                binding.setOnDirectionListener(
                    RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
                    ShakeListener(1, RockerCallbackAdapter(callBack))
                )
            } else {
                binding.setOnDirectionListener(
                    RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
                    DirectionChangeListener(
                        {
                            callBack.onDirectionChange(it)
                        },
                        {
                            callBack.onDirectionFinish()
                            viewModel.stateLiveData.postValue(ViewAction(10103))
                        }
                    )
                )
            }
        }
    }

    /** PTZ 校准完成 */
    fun showCalibrationCompleted() {
        Log.i(TAG, "showCalibrationCompleted()")
        // Dismissing first clears calibrating, so the next Started status can open a new dialog.
        dismissCalibrationDialog()
        ToastHelper.showShortRes(
            binding.root.context,
            R.string.setting_calibrating_completed
        )
    }

    /** 校准失败 */
    fun showCalibrationFailed() {
        dismissCalibrationDialog()
        ToastHelper.showShortRes(
            binding.root.context,
            R.string.setting_calibrating_failed
        )
    }

    /**
     * 外部可以调用设置底部按钮状态
     * @param isConnected 是否显示按钮
     * @param isCalibrating 为 true 时按钮不透明，否则半透明
     */
    fun setCalibrateButtonState(isConnected: Boolean, isCalibrating: Boolean) {
        // Connected and calibrating gives full opacity, connected otherwise gives 0.4 alpha, and
        // not connected hides the row.
        if (isConnected) {
            binding.ptzBottomRow.visibility = View.VISIBLE
            binding.ptzBottomRow.alpha = if (isCalibrating) 1.0f else 0.4f
        } else {
            binding.ptzBottomRow.visibility = View.GONE
        }
    }

    /**
     * 观察校准状态，由于在这里lifecycleOwner有值，可以直接观察
     */
    fun observeCalibrationState() {
        // Observation follows lifecycleOwner; status values other than these three do nothing.
        viewModel.statusLiveData.observe(lifecycleOwner) {
            when (it) {
                is CalibrationViewModel.State.Started -> {
                    showCalibrationLoadingDialog()
                }

                is CalibrationViewModel.State.Completed -> {
                    showCalibrationCompleted()
                }

                is CalibrationViewModel.State.Failed -> {
                    showCalibrationFailed()
                }
            }
        }
    }

    /**
     * 显示校准加载对话框
     */
    fun showCalibrationLoadingDialog() {
        Log.i(TAG, "showCalibrationLoadingDialog()")
        val currentLoading = loadingDialog
        // 如果已经有尚未消失的对话框或正在校准，直接返回不弹新的
        if (currentLoading?.isShowing == true || calibrating) {
            return
        }
        // The flag is set before the dialog is built. Even when createCalibratingDialog yields
        // null, no new dialog opens until dismissCalibrationDialog resets the flag.
        calibrating = true
        rootView.context.let {
            DialogHelper.createCalibratingDialog(it).also { dialog ->
                loadingDialog = dialog
            }?.show()
        }

    }

    /**
     * 设置 PTZ 遥杆和提示
     */
    fun setupViews() {
        // 初始化 PTZ 显示，校准按钮
        binding.ptzImage.visibility = if (ProductFeature.get().isDoubleCam()) View.VISIBLE else View.GONE
        // 根据保存的权限状态初始化摇杆
        binding.rocker.setHasControlPermission(hasControlPermission)

        // 添加 psp
        binding.ptzContainer.setOnClickListener {
            Log.i(TAG, "addPsp user click")
            // Posts ViewAction 10005 carrying the current channel. The container is visible only
            // where updateAddPspVisibility shows it.
            viewModel.stateLiveData.postValue(ViewAction(10005, viewModel.channel))
        }
        updateAddPspVisibility()

        // 校准 ptz
        binding.ptzTopRow.setOnClickListener {
            doPtzCalibration()
        }
        binding.ptzBottomRow.setOnClickListener {
            // The bottom row does nothing until onActionCallback is assigned.
            onActionCallback?.invoke()
        }

        setupSubViews()
    }

    /**
     * 执行PTZ校准
     */
    fun doPtzCalibration(initial: Int = this.viewModel.channel) {
        Log.i(TAG, "doPtzCalibration()")
        // On single-channel devices channel is null, so the dialog gets no channel and calibration
        // starts on channel 1. Otherwise the given channel is used, which defaults to
        // viewModel.channel.
        val channel = initial.takeIf { viewModel.repo.isDualChannel() }

        rootView.context.let {
            DialogHelper.createPtzCalibrationDialog(it, channel) { dialog, _, which ->
                if (which == CommonDialog.BUTTON.OK) {
                    viewModel.startPtzCalibration(channel ?: 1)
                }
                // The dialog is dismissed for every button; only OK starts calibration.
                dialog.dismiss()
            }
        }.show()
    }

    /**
     * 更新PTZ提示图标
     * @param channelSelect 通道（1 或 2）
     */
    fun updatePtzTip(channelSelect: Int) {
        Log.d(TAG, "updatePTZTip channelSelect = $channelSelect")
        // 通道/方向是 1,2，页面是 0,1,2
        when (channelSelect) {
            // Each channel both stores the position in the repository and swaps the icon; other
            // values change neither.
            1 -> {
                viewModel.repo.setPosition(1)
                binding.ptzImage.setImageResource(R.mipmap.icon_tv_ptz_channel_1)
            }

            2 -> {
                viewModel.repo.setPosition(2)
                binding.ptzImage.setImageResource(R.mipmap.icon_tv_ptz_channel_2)
            }
        }
    }

    /**
     * 关闭校准加载对话框
     */
    fun dismissCalibrationDialog() {
        // Works with no dialog present. Both fields are reset either way, which ends the
        // calibrating state.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        loadingDialog = null
        calibrating = false
    }

    /**
     * 更新添加psp按钮状态
     */
    fun updateAddPspVisibility() {
        if (ProductFeature.get().isOwnerDevice()) {
            binding.ptzContainer.visibility = View.VISIBLE
        } else {
            binding.ptzContainer.visibility = View.GONE
        }
    }

    /**
     * 设置额外视图（空实现）
     */
    fun setupSubViews() {
    }

    /**
     * RockerView Callback Adapter
     * Converts PtzCallback to the PlayerFragment interface that ShakeListener steers
     */
    private class RockerCallbackAdapter(
        private val callBack: PtzCallback
    ) : PlayerFragment {

        /**
         * The moving flag is ignored; every stop maps to onDirectionFinish.
         */
        override fun stopDirection(moving: Boolean) {
            callBack.onDirectionFinish()
        }

        /**
         * isHighShakeModel is ignored; only the direction is forwarded.
         */
        override fun controlDirection(direction: RockerView.Direction, isHighShakeModel: Boolean) {
            callBack.onDirectionChange(direction)
        }
    }
}
