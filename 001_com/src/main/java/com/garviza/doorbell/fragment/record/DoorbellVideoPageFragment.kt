package com.garviza.doorbell.fragment.record

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.garviza.doorbell.databinding.FragmentDoorbellRecordVideoPageBinding
import com.garviza.doorbell.model.DoorbellPlayerModel
import com.garviza.doorbell.view.DoorbellControlGroupView
import com.garviza.foundation.logger.Log
import com.garviza.widgets.CtrlBtnItem
import com.lanlevio.adapter.lemon.ValueState
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetUtil
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * One page of the doorbell record pager: plays the record video of one push message (or, in live
 * mode, the device's live stream) through its own DoorbellPlayerModel.
 */
open class DoorbellVideoPageFragment : BaseVideoPageFragment() {

    private val playerModel = DoorbellPlayerModel()
    private lateinit var binding: FragmentDoorbellRecordVideoPageBinding
    private var liveMode = false
    private var seekBarDragging = false
    private var active = false
    private var placeholderMsg: PushMsg? = null

    fun setLiveMode(live: Boolean) {
        liveMode = live
    }

    fun getPlayerModel() = playerModel

    fun getPlayerViewModel() = playerModel

    fun getBinding() = binding

    fun getDeviceId(): String = arguments?.getString("device_id") ?: ""

    override fun getPushMsg(): PushMsg? = placeholderMsg ?: arguments?.getSerializable("push_msg") as? PushMsg

    override fun getPlayStatus(): ValueState<VideoStatus> = StateValue(playerModel.videoStatus)

    private fun logTag(): String = TAG

    fun getNetType(): NetType = NetUtil.getNetType(requireContext())

    /** Playback needs a network and, for a record page, a message to play. */
    fun canPlay(): Boolean = getNetType() != NetType.NOME && (liveMode || getPushMsg() != null)

    fun canReplay(): Boolean = isAdded && canPlay()

    /** Shows the message's snapshot while no video plays (the pager's placeholder page). */
    fun bindPlaceholderMsg(msg: PushMsg) {
        placeholderMsg = msg
        if (::binding.isInitialized) binding.playViewV2.showSnapshot(msg)
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun attachControlView(controlView: DoorbellControlGroupView) = addPlayStateListener(controlView)

    fun detachControlView(controlView: DoorbellControlGroupView) = removePlayStateListener(controlView)

    fun addPlayStateListener(listener: PlayStatusListener) {
        playerModel.getPlayStatus().onSourceChanged(listener)
    }

    fun removePlayStateListener(listener: PlayStatusListener) {
        playerModel.getPlayStatus().onSourceError(listener, TAG)
    }

    /** Play position and total length of the stream, in seconds. */
    fun getPlayStatusFlow() = playerModel.positionFlow

    fun takeSnapshots(): List<Bitmap> = playerModel.getSnapshots()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDoorbellRecordVideoPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        if (arguments?.getBoolean("auto_play", true) != false) startPlay2(TAG)
    }

    open fun initView() {
        val channels = ProductFeature.get().camCount
        playerModel.initialize(getDeviceId(), channels)
        binding.playViewV2.setChannelCount(channels)
        if (!liveMode) binding.playStatusView.type = VideoPlayType.CLOUD_CLIPS_PLAY
        binding.playViewV2.doOnTextureAvailable = { channel, texture, _ ->
            playerModel.setSurface(channel, Surface(texture))
        }
        getPushMsg()?.let { binding.playViewV2.showSnapshot(it) }
        binding.playCtrlView.setOnClickListener { PlayCtrlToggleAction(this, it)() }
        binding.ivPlayOrPause.setOnClickListener { PlayToggleAction(this)() }
        binding.sbRecordProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekBarDragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBarDragging = false
                playerModel.seek(seekBar.progress * 1000L)
            }
        })
        viewLifecycleOwner.lifecycleScope.launch { playerModel.videoStatus.collect(VideoStatusCollector(this@DoorbellVideoPageFragment)) }
        viewLifecycleOwner.lifecycleScope.launch {
            FilteredPairFlow(playerModel.positionFlow, this@DoorbellVideoPageFragment)
                .collect(SeekTimeCollector(this@DoorbellVideoPageFragment))
        }
    }

    fun onVideoStatusChanged(status: VideoStatus) {
        binding.playStatusView.onVideoStatusChange(status)
        binding.ivPlayOrPause.isSelected = status != VideoStatus.Playing
        onStateChange(status)
    }

    fun showError(errorIconId: Int, errText: String?) = binding.playStatusView.showError(errorIconId, errText)

    fun showLoading(loading: Boolean) = if (loading) binding.playStatusView.showLoading3() else binding.playStatusView.cancelLoading3()

    open fun onStateChange(videoStatus: VideoStatus) {
        if (videoStatus == VideoStatus.Playing) binding.playViewV2.hidePhotoViews()
    }

    open fun startPlay2(tag: String) {
        val msg = getPushMsg() ?: return
        if (!canPlay()) return
        playerModel.initPlayer()
        playerModel.startRecordPlay(msg)
    }

    /** The pager made this the current page. */
    fun onPageShown() {
        if (!playerModel.isPlayingStream()) startPlay2(TAG)
    }

    /** Control bar actions the pager does not handle itself. */
    fun onControlAction(action: CtrlBtnItem.Action, enable: Boolean, isSetting: Boolean) {
        when (action) {
            CtrlBtnItem.Action.Play -> if (enable) playerModel.resume() else playerModel.pauseRecord()
            CtrlBtnItem.Action.Sound -> playerModel.playAudio(enable)
            else -> Log.d(TAG, "onControlAction: $action not handled by the page")
        }
    }

    fun getSnapshotViews(): List<View> = listOf(binding.playViewV2)

    /** The page fades its controls as it scrolls out of the pager. */
    fun onPageScrollOffset(offsetX: Float, offsetY: Float) {
        binding.playCtrlView.alpha = 1f - maxOf(offsetX, offsetY)
    }

    /** Keeps the play status centred in the part of the page the message list leaves free. */
    fun onMsgListLayoutChanged(listView: View, width: Int, height: Int, expanded: Boolean) {
        binding.playStatusView.translationY = if (expanded) 0f else -height / 2f
    }

    override fun replay() {
        playerModel.stopPlay()
        startPlay2(TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playerModel.releasePlayer()
    }

    @OptIn(ExperimentalCoroutinesApi::class, ExperimentalForInheritanceCoroutinesApi::class)
    private class StateValue<T>(flow: StateFlow<T>) : ValueState<T>, StateFlow<T> by flow

    companion object {
        fun newInstance(deviceId: String?, msg: PushMsg?) = DoorbellVideoPageFragment().apply {
            arguments = Bundle().apply {
                putString("device_id", deviceId)
                putSerializable("push_msg", msg)
            }
        }

        fun getLogTag(fragment: DoorbellVideoPageFragment): String = fragment.logTag()

        fun isSeekBarDragging(fragment: DoorbellVideoPageFragment) = fragment.seekBarDragging
    }
}
