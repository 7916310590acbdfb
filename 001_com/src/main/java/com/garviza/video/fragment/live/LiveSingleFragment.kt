package com.garviza.video.fragment.live

import android.os.Bundle
import com.garviza.common.activity.home.live.BaseLiveFragment
import com.garviza.common.view.camera.CameraLensStateView
import kotlin.jvm.JvmStatic

class LiveSingleFragment : BaseLiveFragment() {

    override val isDual: Boolean
        get() = false

    override fun initView() {
        // The zoom layout reports scale changes to scaleView; this is wired before the shared
        // setup in super.initView() runs.
        binding2.liveView.binding.zoomLayout.setScaleListener(binding2.liveView.binding.scaleView)
        super.initView()
        // Every lens view starts active here, because this layout has only the one lens in
        // getLensStateViews().
        activateLensStates()
    }

    fun activateLensStates() {
        getLensStateViews().forEach { (_, lensStateView) ->
            lensStateView.setLensActive(true)
        }
    }

    /**
     * Only key 1 is mapped, for the single lens view.
     */
    override fun getLensStateViews(): HashMap<Int, CameraLensStateView> {
        return hashMapOf(
            Pair(1, playerView.camLenStateView1)
        )
    }

    override fun initPlayerControls() {
        playerView.renderView1.setOnOnlyClickListener { onSingleTouch() }
    }

    companion object {
        @JvmStatic
        fun newInstance(deviceId: String): LiveSingleFragment {
            return LiveSingleFragment().apply {
                arguments = Bundle().apply {
                    // Kept in arguments rather than a field, so the framework restores it when it
                    // recreates the fragment.
                    putString("device_id", deviceId)
                }
            }
        }
    }
}
