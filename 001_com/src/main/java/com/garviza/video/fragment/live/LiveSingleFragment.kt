/*
 * Sets up a live view with one camera. It links scaling on the single render view to its lens
 * state view, shows that lens view's border, and sends taps on the render view to onSingleTouch.
 * newInstance stores the device id in the arguments Bundle under "device_id".
 */
package com.garviza.video.fragment.live

import android.os.Bundle
import com.garviza.common.activity.home.live.BaseLiveFragment
import com.garviza.common.view.camera.CameraLensStateView
import kotlin.jvm.JvmStatic

class LiveSingleFragment : BaseLiveFragment() {

    override fun isDual(): Boolean = false

    override fun initView() {
        // The scale listener is attached before super.initView runs, so it is in place before the
        // base setup.
        getPlayerView().renderView1.setScaleListener(getPlayerView().camLenStateView1)
        super.initView()
        activateLensStates()
    }

    fun activateLensStates() {
        lensStateViews.forEach { (_, lensStateView) ->
            lensStateView.setViewBorderLine(true)
        }
    }

    /**
     * The getter builds a new map on every read, so anything put into the returned map is lost on
     * the next read.
     */
    override val lensStateViews: HashMap<Int, CameraLensStateView>
        get() = hashMapOf(
            Pair(1, getPlayerView().camLenStateView1)
        )

    override fun initPlayerControls() {
        getPlayerView().renderView1.setOnOnlyClickListener { onSingleTouch() }
    }

    companion object {
        @JvmStatic
        fun newInstance(deviceId: String): LiveSingleFragment {
            return LiveSingleFragment().apply {
                arguments = Bundle().apply {
                    putString("device_id", deviceId)
                }
            }
        }
    }
}
