/*
 * Drives a panel of one or two channel panorama views: it wires their taps to the view model,
 * chooses which channel's view is visible, starts a panorama draw after a confirmation dialog, and
 * shows the draw's progress. A draw goes from showAddOrCoverDialog through vm.drawPanorama with
 * drawCallback as listener. Its progress events are posted to the root view, so the views are
 * always updated from the view's message queue. On success the stored image path is shown, or all
 * paths are fetched again if there is none; on failure or timeout the view is cleared and the
 * paths are fetched again. The shared "draw panorama" entry (tvOverallFirstDraw) is set by
 * showSingleView, bindPanoramaImage and showDrawSuccess, so the last of these to run decides its
 * state.
 */
package com.garviza.common.controller

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.garviza.common.R
import com.garviza.common.databinding.ControlViewPanoramaPanelBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.model.control.PanoramaProgress
import com.garviza.common.view.PanoramaImageView
import com.garviza.common.view.PanoramaStatus
import com.garviza.common.viewmodel.control.PanoramaViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.ControlCallback
import com.lanlevio.adapter.lemon.PanoramaModelV2
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.device.service.response.GetDevDirectionResponse
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.entity.v5.PanoramaImage
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseApplication

class PanoramaPanelController(
    val binding: ControlViewPanoramaPanelBinding,
    private val vm: PanoramaViewModel,
    val isDual: Boolean = ProductFeature.get().isDoubleCam
) {
    /**
     * onConfirm runs only after OK is pressed and the draw request is sent; onFinish runs on
     * success, failure or timeout, and never on GET_ALL_FRAME.
     */
    var onConfirm: () -> Unit = {}
    var onFinish: () -> Unit = {}

    /**
     * Holds only the latest dialog, since each showAddOrCoverDialog call replaces it;
     * dismissDialog closes only that one.
     */
    var dialog: CommonDialog? = null

    companion object {
        const val LOG_TAG = "PanoramaPanelController"
    }

    val rootView: View
        get() = binding.root

    val panoramaListener = object : ControlCallback {
        override fun onPresetSelected(presetId: Int, speed: Int, channel: Int) {
            // A device that is not dual channel always gets channel 1, whichever view raised the
            // preset.
            vm.setPanoramaDirect(presetId, speed,
                if (!vm.repo.isDualChannel()) 1 else channel)
        }

        // Position and speed events are ignored; only preset selection moves the device.
        override fun onPositionChanged(direction: Int, speed: Int, actType: Int, typeCode: Int, isDual: Int) {
        }

        override fun onSpeedChanged(direction: Int, speed: Float, moveSpeed: Float, isContinuous: Boolean) {
        }
    }

    init {
        initViews()
        // 折叠屏：全景图视图尺寸按屏幕宽度的 1/7 自适应
        adjustViewWidth()
    }

    private fun initViews() {
        binding.tvOverallFirstDraw.setOnClickListener {
            // This entry draws for the channel from vm.repo.getPosition(), while in dual mode each
            // view's own add/cover button is bound to its fixed channel.
            showAddOrCoverDialog(vm.repo.getPosition())
        }

        if (isDual) {
            binding.panoramaView1.setOnClickAddOrCover { showAddOrCoverDialog(1) }
            binding.panoramaView2.setOnClickAddOrCover { showAddOrCoverDialog(2) }
        } else {
            // In single-camera mode view 1 is shown once here; in dual mode visibility waits for
            // updatePanoramaShow.
            updatePanoramaShow(1)
        }

        binding.panoramaView1.controller = panoramaListener
        binding.panoramaView2.controller = panoramaListener
        binding.panoramaView1.setChannel(1)
        binding.panoramaView2.setChannel(2)
        // Channel names are shown only when there are two cameras.
        binding.panoramaView1.needChannelName = isDual
        binding.panoramaView2.needChannelName = isDual

        // Share devices hide the entry here, and later calls hide it again because they only show
        // it when isOwnerDevice is true.
        if (ProductFeature.get().isShareDevice) {
            binding.tvOverallFirstDraw.visibility = View.GONE
        }
    }

    /**
     * In single-camera mode showChannel is ignored and view 1 is shown. In dual mode 0 shows both
     * views with their add buttons and hides the entry, 1 or 2 shows only that view, and any other
     * value changes nothing; for example, showChannel 2 shows view 2 and hides view 1.
     */
    fun updatePanoramaShow(showChannel: Int) {
        Log.i(LOG_TAG, "updatePanoramaShow channel $showChannel isDual $isDual")
        if (!isDual) {
            showSingleView(binding.panoramaView1, binding.panoramaView2)
        } else {
            when (showChannel) {
                0 -> {
                    binding.panoramaView1.setVisibility(View.VISIBLE)
                    binding.panoramaView2.setVisibility(View.VISIBLE)
                    binding.panoramaView1.addBtnVisible = true
                    binding.panoramaView2.addBtnVisible = true
                    binding.tvOverallFirstDraw.visibility = View.GONE
                }
                1 -> showSingleView(binding.panoramaView1, binding.panoramaView2)
                2 -> showSingleView(binding.panoramaView2, binding.panoramaView1)
            }
        }
    }

    // 只显示一个通道的全景图，并按其状态更新“绘制全景图”入口
    private fun showSingleView(shownView: PanoramaImageView, hiddenView: PanoramaImageView) {
        shownView.setVisibility(View.VISIBLE)
        // The shown view hides its add button, so the shared entry becomes the only draw control
        // for it.
        shownView.addBtnVisible = false
        hiddenView.setVisibility(View.GONE)
        hiddenView.addBtnVisible = true

        // With no status yet, the entry keeps whatever state it had.
        val viewStatus: PanoramaStatus? = shownView.viewStatus.get()
        if (viewStatus != null) {
            if (viewStatus.needDrawIcon()) {
                binding.tvOverallFirstDraw.visibility = if (ProductFeature.get().isOwnerDevice)
                    View.VISIBLE else View.GONE
                // needRebuildText picks the "reset" label over the "draw new" label.
                binding.tvOverallFirstDraw.text = if (viewStatus.needRebuildText())
                    rootView.context.getString(R.string.reset_panorama_v2)
                else
                    rootView.context.getString(R.string.draw_new_panorama_v2)
            } else {
                binding.tvOverallFirstDraw.visibility = View.GONE
            }
        }
    }

    fun setChannelText(channel: Int, textId: Int) {
        // Any channel other than 1, 0 included, goes to view 2.
        if (channel == 1) {
            binding.panoramaView1.showDrawing(textId)
        } else {
            binding.panoramaView2.showDrawing(textId)
        }
    }

    fun setPanoramaImages(panoramaImages: ArrayList<PanoramaImage>) {
        // Each channel is looked up on its own; a channel with no image gets the no-image state.
        bindPanoramaImage(binding.panoramaView1, PanoramaImage.getPanoramaImageByChannel(panoramaImages, 1))
        bindPanoramaImage(binding.panoramaView2, PanoramaImage.getPanoramaImageByChannel(panoramaImages, 2))
    }

    fun setPanoramaPosition(paramList: List<GetDevDirectionResponse>?) {
        // A null list is ignored; only angle_x is used as the view's progress, and unknown
        // channels are logged and skipped.
        if (paramList == null) return
        paramList.forEach { getDevDirectionResponse ->
            Log.i(LOG_TAG, "setPanoramaPosition response $getDevDirectionResponse ")
            when (getDevDirectionResponse.channel) {
                1 -> binding.panoramaView1.setProgress(getDevDirectionResponse.angle_x)
                2 -> binding.panoramaView2.setProgress(getDevDirectionResponse.angle_x)
                else -> Log.e(LOG_TAG, "setPanoramaPosition error channel")
            }
        }
    }

    fun showAddOrCoverDialog(channel: Int) {
        val context = binding.root.context
        Log.i(LOG_TAG, "showPanoramaAddOrCoverDialog channel=$channel")

        // Any button dismisses the dialog. Only OK starts the draw: it shows the moving text,
        // sends the request, caches the first-draw flag under the current user's account name, and
        // then calls onConfirm.
        dialog = CommonDialog.create(context).onDialogClick { commonDialog, view, buttonClick ->
            commonDialog.dismiss()

            if (buttonClick == CommonDialog.BUTTON.OK) {
                setChannelText(channel, R.string.pano_moving)
                vm.drawPanorama(channel, drawCallback)
                AppPrefsUtil.putCachedValue(true, UserCache.getCache().user.userAccountName, "PANORAMA_FIRST", 1)
                onConfirm()
            }
        }.apply {
            // The title is "cover" when the view model already has an image path for the channel,
            // and "first draw" otherwise.
            val hasImg = !TextUtils.isEmpty(vm.getImagePath(channel))
            Log.w(LOG_TAG, "新建全景图 是否已经有图=$hasImg")
            setInfoTitle(if (hasImg) R.string.cover_pano_img else R.string.first_draw_pano_img)
        }

        dialog?.show()
    }

    private fun onPanoramaSuccess(channel: Int) {
        Log.i(LOG_TAG, "onPanoramaSuccess channel=$channel")
        val imgPath = vm.getImagePath(channel)

        // With no stored path, a full fetch rebinds both views instead of showing one image.
        if (imgPath.isNullOrEmpty()) {
            fetchPanorama()
        } else {
            // Posted again, so the image is shown on a later turn of the view's queue.
            rootView.post {
                showDrawSuccess(channel, imgPath, false)
            }
        }
    }

    /**
     * Shows a toast on every call; a channel other than 1 updates view 2, and the entry's text
     * always changes to reset.
     */
    fun showDrawSuccess(channel: Int, des: String, checkAttach: Boolean) {
        Log.i(LOG_TAG, "showPanoramaDrawSuccess channel $channel")
        ToastUtil.showShortRes(rootView.context, R.string.draw_panorama_end)

        if (channel == 1) {
            binding.panoramaView1.showDrawSuccess(des, checkAttach)
            binding.panoramaView1.setAddOrCoverImg(R.mipmap.icon_panorama_readd)
        } else {
            binding.panoramaView2.showDrawSuccess(des, checkAttach)
            binding.panoramaView2.setAddOrCoverImg(R.mipmap.icon_panorama_readd)
        }

        binding.tvOverallFirstDraw.text = rootView.context.getString(R.string.reset_panorama_v2)
    }

    private fun bindPanoramaImage(view: PanoramaImageView, image: PanoramaImage?) {
        // A device that is not the owner counts as shared; this hides the entry and is passed into
        // each view.
        val isShareDevice = !ProductFeature.get().isOwnerDevice
        binding.tvOverallFirstDraw.visibility = if (isShareDevice) {
            View.GONE
        } else {
            View.VISIBLE
        }

        if (image != null) {
            view.showDrawSuccess(image.getPath(), isShareDevice)
            view.setAddOrCoverImg(R.mipmap.icon_panorama_readd)
            binding.tvOverallFirstDraw.text = rootView.context.getString(R.string.reset_panorama_v2)
        } else {
            view.showNoImage(R.string.pano_no_panorama, isShareDevice)
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * onProgress can come on any thread, so all handling is posted to the root view. GET_ALL_FRAME
     * switches the text to compounding; unknown values are only logged.
     */
    val drawCallback = object : PanoramaModelV2.ProgressListener {
        override fun onProgress(progress: PanoramaProgress, channel: Int) {
            Log.i(LOG_TAG, "setPanoramaDrawing value $progress channel $channel")

            binding.root.post {
                when (progress) {
                    PanoramaProgress.GET_ALL_FRAME -> {
                        Log.i(LOG_TAG, "GET_ALL_FRAME channel $channel")
                        setChannelText(channel, R.string.pano_compound)
                    }
                    PanoramaProgress.DRAW_SUCCESS -> {
                        vm.drawing = false
                        Log.i(LOG_TAG, "绘制成功")
                        onPanoramaSuccess(channel)
                        onFinish()
                    }
                    PanoramaProgress.DRAW_FAIL, PanoramaProgress.DRAW_TIMEOUT -> {
                        vm.drawing = false

                        // A channel other than 1 or 2 leaves the views unchanged, but onFinish and
                        // the refetch still run.
                        if (channel == 1) {
                            binding.panoramaView1.showNoImage(R.string.pano_no_panorama,
                                ProductFeature.get().isOwnerDevice.not())
                        } else if (channel == 2) {
                            binding.panoramaView2.showNoImage(R.string.pano_no_panorama,
                                ProductFeature.get().isOwnerDevice.not())
                        }

                        onFinish()
                        // Refetching rebinds both views, so a channel that still has a stored
                        // image shows it again after showNoImage cleared it.
                        fetchPanorama()
                        // Uses the application context rather than the view's context.
                        ToastUtil.showShortRes(BaseApplication.mContext, R.string.draw_panorama_failure)
                    }
                    else -> {
                        Log.e(LOG_TAG, "unknown progress")
                    }
                }
            }
        }
    }

    fun getPanoramaDirect() {
        // The loaded directions go to setPanoramaPosition, which moves each channel's view to its
        // angle.
        vm.loadDirections { paramList ->
            setPanoramaPosition(paramList)
        }
    }

    fun fetchPanorama() {
        Log.i(LOG_TAG, "getPanorama()")

        vm.loadPanoramaPaths { success ->
            Log.i(LOG_TAG, "getPanorama success=$success")

            // On failure the current views stay as they are.
            if (success) {
                setPanoramaImages(vm.panoramaImages)
            }
        }
    }

    /**
     * 折叠屏：将全景图视图尺寸设置为屏幕宽度的 1/7。
     * 普通手机屏幕维持原有 wrap_content 布局。
     */
    fun adjustViewWidth() {
        val context = binding.root.context
        val height = if (ScreenUtil.isFoldScreen(context)) {
            // Despite the method's name, this value is used as the height of both views; for
            // example, a fold screen 2100 px wide gives 300 px.
            ScreenUtil.getDisplayWidth(context) / 7
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.panoramaView1.updateHeight(height)
        binding.panoramaView2.updateHeight(height)
    }
}
