/*
 * Lets the user tune a device's saturation, contrast and brightness on three sliders while its
 * live video plays. The presenter loads and stores the values asynchronously and answers through
 * the ScreenSetView callbacks. A load fills the sliders, and each slider change sends all three
 * values at once. Sliders show device values shifted down by thumbOffset, and the last confirmed
 * values are kept in fields so that a rejected change can roll the sliders back. Editing is
 * enabled only while video is Playing and a load has succeeded, so both onGetVisualTexture and
 * onVideoStatusChange recompute it.
 */
package com.garviza.common.activity.setting.camera

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.activity.home.live.SimpleLiveActivity
import com.garviza.common.databinding.ActivityScreenSetBinding
import com.garviza.common.dialog.TextDescDialog
import com.garviza.common.view.CustomSlider
import com.garviza.foundation.logger.Log
import com.garviza.video.view.PlayAction
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.ScreenSetPresenter
import com.lanlevio.adapter.lemon.ScreenSetPresenterImpl
import com.lanlevio.adapter.lemon.ScreenSetView
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

/*
 * 基于 {@link SimpleLiveActivity} 实现。
 */
open class BaseScreenSetActivity : SimpleLiveActivity(), ScreenSetView, CustomSlider.SliderListener {

    /**
     * Device value minus this offset gives the slider value: a device brightness of 5 shows as 3,
     * and a slider at 0 sends 2.
     */
    val thumbOffset = 2
    lateinit var binding: ActivityScreenSetBinding
    lateinit var presenter: ScreenSetPresenter

    /**
     * These hold the last values the device confirmed, in slider units, and are used to roll the
     * sliders back.
     */
    private var contrastValue = 0
    private var brightnessValue = 0
    private var saturationValue = 0
    private var visualTextureLoaded = false
    /**
     * Set only by the refresh icon, so the success toast appears for that load and not for the
     * load in onResume.
     */
    private var refreshPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_screen_set)
        presenter = ScreenSetPresenterImpl(this)
        // Runs before attachFragment, so the inherited deviceId is set before the player fragment
        // is attached.
        loadIntent()
        attachFragment(R.id.fl_player_container)
        setupTitleBar()
        bindSliderListeners()
        bindResetButton()

        if (!ProductFeature.get().isWdrSensorModeSupported) {
            binding.tipsText.setText(R.string.screen_set_tip2)
        }

        // Replaces the process-wide default handler, so uncaught exceptions on any thread are
        // logged here and then passed on to the previous handler.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            Log.e(TAG, "uncaughtException", e)
            previousHandler?.uncaughtException(t, e)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.loadVisualTexture(deviceId)
    }

    override fun onGetVisualTexture(saturation: Int, contrast: Int, brightness: Int) {
        Log.i(TAG, "onGetVisualTexture saturation=$saturation contrast=$contrast brightness=$brightness")
        saturationValue = saturation - thumbOffset
        contrastValue = contrast - thumbOffset
        brightnessValue = brightness - thumbOffset
        // 先拿饱和度，再拿对比度最后拿亮度
        binding.slider3.thumbValue = saturation - thumbOffset
        binding.slider2.thumbValue = contrast - thumbOffset
        binding.slider1.thumbValue = brightness - thumbOffset

        // Nothing resets this flag, so after the first successful load, later video status changes
        // alone decide whether editing is enabled.
        visualTextureLoaded = true
        val status = PlayStatusManager.getInstance().getPlayStatus(deviceId)
        binding.enabled = status.videoStatus == PlayStatus.VideoStatus.Playing && visualTextureLoaded
        if (refreshPending) {
            refreshPending = false
            ToastUtil.showShortRes(this, R.string.msg_refresh_success)
        }
    }

    override fun updateDevicePlayStatus(status: PlayAction) {
        Log.i(TAG, "updateDevicePlayStatus status=$status")
    }

    override fun onSetVisualTexture(code: Int) {
        when (code) {
            0 -> { // set success
                Log.i(TAG, "SetVisualTexture success")
                contrastValue = binding.slider2.thumbValue
                brightnessValue = binding.slider1.thumbValue
                saturationValue = binding.slider3.thumbValue
            }

            // Code 10001 rolls the sliders back and explains why in a dialog whose text depends on
            // WDR support. The sliders stay disabled until that dialog is dismissed.
            10001 -> { // set failed: cannot be set
                binding.slider3.thumbValue = saturationValue
                binding.slider2.thumbValue = contrastValue
                binding.slider1.thumbValue = brightnessValue
                val stringId = if (ProductFeature.get().isWdrSensorModeSupported) {
                    R.string.visual_texture_can_not_set
                } else {
                    R.string.visual_texture_can_not_set2
                }
                // If the same message is already showing, return before creating a second dialog
                // or disabling the sliders again.
                dialogTemp?.apply {
                    if (this.isShowing && this is TextDescDialog && this.textDesc == getString(stringId)) {
                        Log.d(TAG, "SetVisualTexture failed,and dialog is showing")
                        return
                    }
                }

                val textDescDialog = TextDescDialog(this)
                textDescDialog.setCanceledOnTouchOutside(true)
                textDescDialog.setTextDesc(getString(stringId))
                textDescDialog.setNoTitle()
                textDescDialog.setDesCenter()
                textDescDialog.setOnDismissListener {
                    binding.slider1.setEnable(true)
                    binding.slider2.setEnable(true)
                    binding.slider3.setEnable(true)
                }
                showDialogSafe(textDescDialog)

                binding.slider1.setEnable(false)
                binding.slider2.setEnable(false)
                binding.slider3.setEnable(false)
            }

            else -> { // set failed
                // Any other nonzero code rolls the sliders back to the last confirmed values.
                Log.i(TAG, "SetVisualTexture failed, code=$code")
                ToastUtil.showShortRes(this, R.string.visual_texture_set_failed)
                binding.slider3.thumbValue = saturationValue
                binding.slider2.thumbValue = contrastValue
                binding.slider1.thumbValue = brightnessValue
            }
        }
    }

    override fun onGetVisualTextureFailed() {
        // Clearing the flag here means a failed refresh shows only the failure toast, and a later
        // onResume load shows no success toast.
        refreshPending = false
        ToastUtil.showShortRes(this, R.string.visual_texture_get_failed)
    }

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        Log.i(TAG, "onVideoStatusChange $videoStatus")
        // 播放器准备播放时才能设置画面参数
        binding.enabled = videoStatus == PlayStatus.VideoStatus.Playing && visualTextureLoaded
    }

    override fun onThumbValueChanged() {
        // Each move sends all three values shifted back up. For example, slider3 at 3, slider2 at
        // 1 and slider1 at 0 send saturation 5, contrast 3 and brightness 2.
        val saturationValue = binding.slider3.thumbValue + thumbOffset

        val contrastValue = binding.slider2.thumbValue + thumbOffset
        val brightnessValue = binding.slider1.thumbValue + thumbOffset

        presenter.setVisualTexture(deviceId, saturationValue, contrastValue, brightnessValue)
    }

    fun loadIntent() {
        val devId = intent.getStringExtra("device_id")
        // Without the extra, deviceId keeps whatever the superclass holds, and onDeviceLoaded is
        // not called.
        if (devId == null) {
            Log.e(TAG, "loadIntent deviceId = null")
            return
        }
        deviceId = devId
        onDeviceLoaded()
    }

    fun setupTitleBar() {
        binding.titlebar.rightIcon.setOnClickListener {
            onBackPressed()
        }
        binding.titlebar.titleTextview.text = getString(R.string.screen_set_title)
        binding.titlebar.leftIcon.visibility = View.VISIBLE
        binding.titlebar.leftIcon.setImageResource(R.drawable.ic_refresh)
        binding.titlebar.leftIcon.setOnClickListener {
            refreshPending = true
            presenter.loadVisualTexture(deviceId)
            // The toast appears once the values have been received.
        }
    }

    fun bindSliderListeners() {
        binding.slider1.setSliderListener(this)
        binding.slider2.setSliderListener(this)
        binding.slider3.setSliderListener(this)
    }

    open fun bindResetButton() {
        binding.textView3.setOnClickListener {
            // 还原默认值并设置
            binding.slider3.thumbValue = 0
            binding.slider2.thumbValue = 0
            binding.slider1.thumbValue = 0
            Log.i(TAG, "screen set reset")
            presenter.setVisualTexture(deviceId, 2, 2, 2)
        }
    }

    /**
     * Hook for subclasses, called from loadIntent only after a device id was found.
     */
    open fun onDeviceLoaded() {

    }

}
