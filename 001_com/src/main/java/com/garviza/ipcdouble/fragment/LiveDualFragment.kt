/*
 * Shows the two lenses of a dual-lens device, each render view paired with a lens state view and
 * mapped to channel 1 or 2. onNpsStateChanged draws the border on each lens state view.
 * activeChannel reads that border back, and onChannelChanged2 uses it to decide whether a tap
 * stays a local single touch or goes to the host through onSingleTouchForParent.
 * setChannelAndRefresh passes a chosen channel to the bottom control, the player view and the
 * bitrate, and does nothing until the binding exists.
 */
package com.garviza.ipcdouble.fragment

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.garviza.common.activity.home.live.BaseLiveFragment
import com.garviza.common.view.camera.CameraLensStateView
import com.garviza.foundation.logger.Log

class LiveDualFragment : BaseLiveFragment() {
    /**
     * 获取当前选中的通道，没有时为 0。
     */
    val activeChannel: Int
        get() = lensStateViews.entries.firstOrNull { it.value.isViewBorderLineVisible() }?.key ?: 0

    companion object {
        @JvmStatic
        fun newInstance(deviceId: String): LiveDualFragment {
            // The device id goes into the arguments bundle under "device_id" rather than into a
            // field.
            return LiveDualFragment().apply {
                val bundle = Bundle()
                bundle.putString("device_id", deviceId)
                arguments = bundle
            }
        }
    }

    override fun isDual(): Boolean {
        return true
    }

    override fun initPlayerControls() {
        getPlayerView().renderView1.setOnOnlyClickListener {
            onChannelChanged2(1)
        }
        getPlayerView().renderView2.setOnOnlyClickListener {
            onChannelChanged2(2)
        }
    }


    override fun initView() {
        getPlayerView().renderView1.setScaleListener(getPlayerView().camLenStateView1)
        getPlayerView().renderView2.setScaleListener(getPlayerView().camLenStateView2)
        super.initView()
    }

    /**
     * 获取 通道号和对应的镜头状态view。
     */
    override val lensStateViews: HashMap<Int, CameraLensStateView> get() {
        // A new map is built on each read, so activeChannel always sees the current views; if both
        // lenses are bordered, which key it returns depends on map iteration order.
        return hashMapOf(1 to getPlayerView().camLenStateView1, 2 to getPlayerView().camLenStateView2)
    }

    /**
     * [channelNumber] 镜头下标
     */
    override fun onChannelChanged2(channelNumber: Int) {
        Log.i(TAG, "onCamerasTap channel=$channelNumber ori $mCurrentOrientation")
        if(mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            val currentChannel = activeChannel
            // Example: with lens 1 bordered, tapping render view 2 gives currentChannel 1 and
            // channelNumber 2, so the host handles the tap; tapping view 1 again, or tapping while
            // neither lens is bordered, stays a local single touch.
            if(currentChannel == channelNumber || currentChannel == 0) {
                onSingleTouch()
            }else {
                liveTopHost.onSingleTouchForParent(channelNumber)
            }
        }else {
            onSingleTouch()
        }
    }

    /**
     * 更新两个通道的镜头状态视图。
     */
    override fun onNpsStateChanged(cam1: Boolean, cam2: Boolean) {
        if (!hasBinding) return
        getPlayerView().camLenStateView1.setViewBorderLine(cam1)
        getPlayerView().camLenStateView2.setViewBorderLine(cam2)
    }

    fun setChannelAndRefresh(channelSelect: Int, target: String) {
        if(!hasBinding) return
        Log.i(TAG, "setChannelAndRefresh channel=$channelSelect target=$target")
        mBindings.playBottomControl.setChannel(channelSelect)
        refreshPlayerView()
        setPlayerBitrate(channelSelect)
    }
}
