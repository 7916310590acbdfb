/*
 * Hosts the dual-lens live screen: it makes LiveDualFragment the top fragment, inflates the dual
 * function-control view and opens the dual AI, record and settings screens. The selected channel
 * (0, 1 or 2) is saved per device under a key built from the SHA-256 hex of the device id.
 * initView restores it, and refreshChannel passes it to the control view, the top fragment and the
 * PTZ card. setShakerChannel2 binds the card to a lens and then calls ptzCheck, which draws or
 * clears the top fragment's lens borders.
 */
package com.garviza.ipcdouble.fragment

import android.content.res.Configuration
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.garviza.common.activity.home.live.BaseLiveFragment
import com.garviza.common.fragment.live.MainLiveCommonFragment
import com.garviza.common.view.functrl.DualFunCtrlView
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.activity.DoubleRecordVideoActivity
import com.garviza.ipcdouble.activity.setting.DoubleSetAIActivity
import com.garviza.ipcdouble.activity.setting.DoubleSetMainActivity
import com.garviza.libIPCdouble.R
import androidx.lifecycle.ViewModelProvider
import com.garviza.ipcdouble.mvvm.viewmodel.ControlViewModel
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.Sha256Util
import com.velravik.sdk.platform.entity.v3.PushMsg

/**
 * 双镜头主页直播组合fragment
 */
class MainLiveDualFragment : MainLiveCommonFragment() {
    companion object {
        @JvmStatic
        fun newInstance(devId: String): MainLiveDualFragment {
            val fragment = MainLiveDualFragment()
            fragment.mDeviceId = devId
            return fragment
        }
    }

    /** Point (psp) edits of the dual-lens device: remove and rename go through it. */
    val controlViewModel by lazy { ViewModelProvider(this)[ControlViewModel::class.java] }

    override fun toAiActivity() {
        checkTalkingOrRecordingStatus {
            DoubleSetAIActivity.startActivity(requireActivity(), mDeviceId)
        }
    }

    override fun toRecordActivity(msg: PushMsg?) {
        checkTalkingOrRecordingStatus {
            DoubleRecordVideoActivity.launch(requireActivity(),mDeviceId,deviceSharePermission,isStandardSD(),msg?.pushId ?: "")
        }
    }

    override fun inflateFunCtrlView() {
        val funCtrlView =
            LayoutInflater.from(context).inflate(R.layout.stub_fun_ctrl_dual, mBindings.funCtrlContainer, false)
        mBindings.funCtrlContainer.addView(funCtrlView)
        // The as-cast also smart-casts the local funCtrlView, which lets the next line call
        // setPlayEnabled; a layout root of another type throws ClassCastException here.
        this.funCtrlView = funCtrlView as DualFunCtrlView
        funCtrlView.setPlayEnabled(false, false)
    }

    override fun getGuideCamSwitchView(): View? {
            return (funCtrlView as? DualFunCtrlView)?.channelView ?: return null
        }

    override fun getTopFragment(): BaseLiveFragment {
        return LiveDualFragment.newInstance(mDeviceId)
    }

    override fun isDual(): Boolean = true


    override fun initView() {
        // Reads the value that onChannelSelected and onFunCtrlViewClickChannel write under the
        // same hashed key; 0 when nothing is stored, which setShakerChannel2 then treats as the
        // init case.
        setChannelSelect(AppPrefsUtil.getInt("SP_CHANNEL_SELECT" + Sha256Util.sha256Hex(mDeviceId), 0))
        refreshChannel(getChannelSelect(), "init")

    }

    /**
     * 跳转到设置
     */
    override fun navigateToSetting() {
        DoubleSetMainActivity.startActivity(mActivity,mDeviceId, deviceSharePermission.hasPtzControlPermission)
    }

    fun refreshChannel(channelSelect: Int, target: String) {
        Log.i(TAG, "refreshChannel $channelSelect target = $target")
        // Nothing is saved here: callers that should remember the channel write the preference
        // first, and check2ShowPspView does not.
        setChannelSelect(channelSelect)
        (funCtrlView as DualFunCtrlView).setChannelItem(getChannelSelect())


        (liveTopFragment as? LiveDualFragment)?.setChannelAndRefresh(channelSelect, target)
        setShakerChannel(channelSelect, target)
        if(TextUtils.equals(target, "to psp")) {
            funCtrlView.postDelayed({
                funCtrlView.openCtrlView()
            }, 300)
        }
    }

    /**
     * 设置云台通道
     * channel 0 不改变原来的通道 ，其他情况 1,2
     */
    fun setShakerChannel(channel: Int, target: String) {
        setShakerChannel2(channel, channel, target)
    }

    /**
     * 设置云台通道
     */
    fun setShakerChannel2(touchChannel: Int, channel: Int, target: String) {
        Log.i(
            TAG,
            "setShakerChannel $channel touchChannel $touchChannel target = $target"
        )
        // Example: initView with nothing saved calls this with (0, 0, "init"), so shakerChannel
        // becomes 1 and the card is bound to lens 1 on a posted runnable. A click that refreshes
        // to channel 0 leaves shakerChannel at 0, and the card keeps its lens.
        var shakerChannel = touchChannel
        // 初始化时通道为 0，则按通道 1 设置
        val isInit = channel == 0 && TextUtils.equals(target, "init")
        if (isInit) {
            shakerChannel = 1
        }

        //这个channel不等于0说明需要设置通道
        if(shakerChannel != 0) {
            //初始化时 post 到根布局再设置
            if(isInit) {
                // Posting defers the binding to a later main-thread turn instead of running it
                // inside initView.
                mBindings.root.post {
                    setCtrlFuncCardChannel(shakerChannel)
                }
            }else {
                setCtrlFuncCardChannel(shakerChannel)
            }
        } else {
            Log.i(TAG, "setShakerChannel 重置为 0，不改云台控制的镜头")
        }
        // ptzCheck gets the selection, not touchChannel: tapping lens 2 while the selection is 0
        // binds the card to lens 2, then ptzCheck takes its channel-0 branch and borders the lens
        // the card reports.
        ptzCheck(channel, target)
    }

    private fun setCtrlFuncCardChannel(channel: Int) {
        // Both calls are skipped when there is no card; a missing top fragment passes a null
        // controller.
        ctrlFunCardFragment?.setSurfaceListener(liveTopFragment?.getPtzController(channel))
        ctrlFunCardFragment?.setSplitMode(channel)
        Log.i(
            TAG,
            "setShakerChannel updatePTZTip end seletcChannel= $channel"
        )
    }

    override fun onChannelSelected(channelSelect: Int, target: String) {
        // Same hashed per-device key that initView reads; it is written before the refresh so that
        // initView restores this choice next time.
        AppPrefsUtil.putInt("SP_CHANNEL_SELECT" + Sha256Util.sha256Hex(mDeviceId), channelSelect)
        refreshChannel(channelSelect, target)
    }

    override fun onSingleTouchForParent(channelNumber: Int) {
        Log.i(TAG, "onSingleTouchForParent dual $channelNumber")
        //防止scollview已显示还触发onSingleTouch
        if (liveBottomFragment?.isScrollViewInvisible() == true) {
            setShakerChannel2(channelNumber, getChannelSelect(), "onSingleTouch")
        }
    }

    override fun onPtzCenterChannelSwitch(changeChannel: Int, channel: Int) {
        setShakerChannel2(changeChannel, channel, "ptzCenterClick")
    }

    override fun onFunCtrlViewClickChannel(channel: Int) {
        AppPrefsUtil.putInt("SP_CHANNEL_SELECT" + Sha256Util.sha256Hex(mDeviceId), channel)
        refreshChannel(channel, "clickChannel")
    }

    override fun onFunCtrlViewClickCtrl(flag: Boolean) {
        super.onFunCtrlViewClickCtrl(flag)
        if(flag) {
            ptzCheck(getChannelSelect(), "clickCtrl open")
        }else {
            // Closing passes 1, a non-zero channel, so ptzCheck clears both lens borders while the
            // top fragment is resumed.
            ptzCheck(1, "clickCtrl close")
        }
    }

    override fun syncAppendData() {
        super.syncAppendData()
        // A selection of 0 binds the card to lens 1, the same as the init case in
        // setShakerChannel2.
        setCtrlFuncCardChannel(if(getChannelSelect() == 0) 1 else getChannelSelect())
    }

    override fun check2ShowPspView() {
        activity?.intent
            ?.getIntExtra("channelSelect", 0)
            ?.let {
                // Zero, the default when the extra is absent, does nothing; a non-zero channel is
                // refreshed without being saved.
                if(it != 0) {
                    refreshChannel(it, "to psp")
                }
            }
    }

    override fun requestPtzCheck(channelSelect: Int, target: String) {
        ptzCheck(channelSelect, target)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ptzCheck(getChannelSelect(), "onConfigurationChanged")
    }

    /**
     * 根据云台控制的通道刷新直播页的镜头状态。
     */
    fun ptzCheck(channelSelect: Int, target: String) {
        Log.i(TAG, "ptzCheck $channelSelect target = $target")
        // With selection 0 outside landscape, borders change only while the bottom scroll view is
        // hidden and the card is playing. Example: portrait, card on lens 2 gives
        // onNpsStateChanged(false, true), and LiveDualFragment.activeChannel then reads 2.
        if(channelSelect == 0 && mOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (liveBottomFragment?.isScrollViewInvisible() == true
                && ctrlFunCardFragment?.isPlaying() == true) {
                Log.i(TAG, "ptzCheck ptzChannel ${ctrlFunCardFragment?.currentChannel} ")
                if (ctrlFunCardFragment?.currentChannel == 1) {
                    liveTopFragment?.onNpsStateChanged(true, false)
                } else if (ctrlFunCardFragment?.currentChannel == 2) {
                    liveTopFragment?.onNpsStateChanged(false, true)
                }
            }
        }else {
            // A non-zero selection or landscape clears both borders, but only while the top
            // fragment is resumed.
            if(liveTopFragment?.isResumed == true) {
                liveTopFragment?.onNpsStateChanged(false, false)
            }
        }
    }
}
