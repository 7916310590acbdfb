/*
 * Lets the user set up timed cruising for a two-channel camera device: a separate on/off switch
 * and mode (all-ground or preset-point) for each channel, or one linked schedule shared by both.
 * Each onResume fetches both channels' configs into cruiseConfPair, then fills in the switches,
 * mode checkboxes and plan text, using per-channel rows or the linked row depending on
 * linkModeStatus. User actions go through DevViewModel calls, and the views update only when a
 * call succeeds; a failure puts the switch back and often reloads. cruiseConfPair must be loaded
 * before any config can be sent, and preset-point mode needs at least two PSP points on that
 * channel.
 */
package com.garviza.ipcdouble.activity.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.common.activity.setting.camera.CruisePlanActivity
import com.garviza.common.base.BaseDeviceActivity
import com.garviza.common.bean.CruiseConfModel
import com.garviza.common.bean.CruiseConfPacket
import com.garviza.common.bean.CruisePlanModel
import com.garviza.common.bean.RepeatBean
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.PspHintDialog
import com.garviza.common.util.PopupWindowUtil
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.mvvm.viewmodel.ControlViewModel
import com.garviza.ipcdouble.mvvm.viewmodel.DevViewModel
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.ActivityDoubleTimingCruiseBinding
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.device.constant.Weekday
import com.velravik.sdk.utils.LanguageUtil
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DoubleSetTimeCruiseActivity : BaseDeviceActivity() {
    lateinit var binding: ActivityDoubleTimingCruiseBinding
    lateinit var viewModel: DevViewModel
    /**
     * First is channel 1 and second is channel 2. It stays null until loadTimeCruiseSwitch
     * succeeds, and setCruiseConf sends nothing while it is null. Its packets are changed in place
     * by setModePspAnd360 and setModeStatus, so the next request starts from the last mode chosen.
     */
    private var cruiseConfPair: Pair<CruiseConfPacket?, CruiseConfPacket?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate()")
        binding = ActivityDoubleTimingCruiseBinding.inflateDefault(LayoutInflater.from(this))
        setContentView(binding.root)
        initData()
        bindListeners()
        // Both switches stay in LOADING until loadTimeCruiseSwitch marks them loaded or failed.
        binding.switchCruise1.setState(SwitchableSettingItem.State.LOADING)
        binding.switchCruise2.setState(SwitchableSettingItem.State.LOADING)
        binding.titlebar.titleText.setText(R.string.timing_cruise)
        binding.intervalItem2.setStatusSingleLine(false)
        binding.intervalItem1.setStatusSingleLine(false)
        binding.switchLink.setGuideHelpVisibility(true)
        binding.switchLink.setGuideHelpListener {
            val helpView: View = binding.switchLink.getGuideHelpView()
            showGuideHelp(helpView, R.string.link_cruise_des)
        }
        //全景巡航
        binding.checkboxAllGround1.setGuideHelpVisibility(true)
        binding.checkboxAllGround1.setGuideHelpListener { //help
            val helpView: View = binding.checkboxAllGround1.guideHelpIcon
            showGuideHelp(helpView, R.string.desc_all_ground_cruise)
        }
        //预置点巡航
        binding.checkboxPrePoint1.setGuideHelpVisibility(true)
        binding.checkboxPrePoint1.setGuideHelpListener { //help
            val helpView: View = binding.checkboxPrePoint1.guideHelpIcon
            showGuideHelp(helpView, R.string.desc_pre_point_cruise)
        }
        //全景巡航
        binding.checkboxAllGround2.setGuideHelpVisibility(true)
        binding.checkboxAllGround2.setGuideHelpListener { //help
            val helpView: View = binding.checkboxAllGround2.guideHelpIcon
            showGuideHelp(helpView, R.string.desc_all_ground_cruise)
        }
        //预置点巡航
        binding.checkboxPrePoint2.setGuideHelpVisibility(true)
        binding.checkboxPrePoint2.setGuideHelpListener { //help
            val helpView: View = binding.checkboxPrePoint2.guideHelpIcon
            showGuideHelp(helpView, R.string.desc_pre_point_cruise)
        }
        binding.intervalLinkItem.removeMaxWidth()
        setNeedUpdateWidthView(binding.timingCruiseMain)
    }

    private fun initData() {
        viewModel = ViewModelProvider(this).get(DevViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")
        // Reloading on every resume refreshes switches and plan text after returning from
        // CruisePlanActivity or the PSP setup screen opened by showPspHintDialog.
        loadTimeCruiseSwitch()
    }

    private fun checkPsp(channel: Int) {

        // Cached ControlViewModel.visitPoints win whenever any exist, and only then is the channel
        // filter applied. If the cache holds 3 points all on channel 2, checkPsp(1) gets an empty
        // list and shows the hint dialog without querying the device.
        lifecycleScope.launch {
            val list =
                if (ControlViewModel.visitPoints.isNotEmpty()) {
                    ControlViewModel.visitPoints
                        .filter { visitPoint -> visitPoint.pspInfo?.pspChn == channel }
                } else {
                    viewModel.getPspPoints(deviceId, channel)
                }
            Log.i(TAG, "checkPsp channel=${channel} list=${list}")
            // A null list is treated as a failed fetch. It is different from an empty list, which
            // falls through to the hint dialog.
            if (list == null) {
                withContext(Dispatchers.Main) {
                    ToastUtil.showShortWithContext(this@DoubleSetTimeCruiseActivity,
                        getString(R.string.get_psp_fail))
                }
            } else if (list.size < 2) {
                showPspHintDialog(channel)
            } else {
                //cruiseConfPair.first  => 通道1
                //cruiseConfPair.second => 通道2
                cruiseConfPair?.let {
                    it.let { pair ->
                        if (channel == 1) {
                            // Mode 2 shows as the preset-point checkbox, because setCruiseModeView
                            // treats any value other than 1 that way.
                            pair.first!!.setModePspAnd360(2)
                            setCruiseModeView(1, pair.first!!.singleMode)
                        } else {
                            pair.second!!.setModePspAnd360(2)
                            setCruiseModeView(2, pair.second!!.singleMode)
                        }
                    }
                }
                // A null view means no switch is put into LOADING or reverted. The request always
                // sends status 1 (enabled) for this channel.
                setCruiseConf(channel, true, null)
            }
        }
    }

    private fun loadTimeCruiseSwitch() {
        viewModel.getCruiseConfs(deviceId).subscribe(
            { cruiseConfPacketCruiseConfPacketPair: Pair<CruiseConfPacket?, CruiseConfPacket?>? ->
                Log.i(TAG, "onResume() getTimeCruiseSwitch success " + cruiseConfPacketCruiseConfPacketPair)
                cruiseConfPair = cruiseConfPacketCruiseConfPacketPair
                // A singleMode of -1 means the channel is off. Any other value turns its switch on
                // and picks its mode.
                binding.switchCruise1.setSwitchAndMarkLoaded(cruiseConfPacketCruiseConfPacketPair!!.first!!.singleMode != -1)
                binding.switchCruise2.setSwitchAndMarkLoaded(cruiseConfPacketCruiseConfPacketPair.second!!.singleMode != -1)
                // Link mode is shown if either channel reports linkModeStatus. For example, first
                // false and second true disables and dims both switches, hides the per-channel
                // rows, and shows only the linked plan row.
                if (!cruiseConfPacketCruiseConfPacketPair.first!!.linkModeStatus &&
                    !cruiseConfPacketCruiseConfPacketPair.second!!.linkModeStatus
                ) {
                    //两个都没有开启link模式
                    binding.lineLink.setVisibility(View.GONE)
                    binding.intervalLinkItem.setVisibility(View.GONE)
                    binding.switchLink.setState(SwitchableSettingItem.State.LOADED)
                    setSwitchesEnabled(true)
                    setChannelViews(
                        cruiseConfPacketCruiseConfPacketPair.first!!.singleMode != -1,
                        1,
                        cruiseConfPacketCruiseConfPacketPair.first!!.singleMode
                    )
                    setCruiseModeView(1, cruiseConfPacketCruiseConfPacketPair.first!!.singleMode)
                    setChannelViews(
                        cruiseConfPacketCruiseConfPacketPair.second!!.singleMode != -1,
                        2,
                        cruiseConfPacketCruiseConfPacketPair.second!!.singleMode
                    )
                    setCruiseModeView(2, cruiseConfPacketCruiseConfPacketPair.second!!.singleMode)
                    // Only the non-link path fills both per-channel plan rows. The link path fills
                    // the shared row instead.
                    loadCruisePlans(false)
                } else {
                    //有一个开启的，那么就是link模式
                    setSwitchesEnabled(false)
                    setLinkMode(true)
                    binding.switchLink.setState(SwitchableSettingItem.State.LOADED)
                    binding.switchLink.setSwitchAndMarkLoaded(true)
                    binding.lineLink.setVisibility(View.VISIBLE)
                    binding.intervalLinkItem.setVisibility(View.VISIBLE)
                    loadCruisePlans(true)
                }
            },
            Consumer { throwable: Throwable? ->
                //failed view
                binding.switchCruise1.setState(SwitchableSettingItem.State.FAILED)
                binding.switchCruise2.setState(SwitchableSettingItem.State.FAILED)
                binding.rlSetCruise1.setVisibility(View.GONE)
                binding.rlSetCruise2.setVisibility(View.GONE)
                binding.line1.setVisibility(View.GONE)
                binding.line2.setVisibility(View.GONE)
                Log.e(TAG, "getTimeCruiseSwitch error", throwable)
            })
    }

    /**
     * In link mode only the first plan of the pair is shown, on the shared row. The second plan is
     * ignored.
     */
    private fun loadCruisePlans(link: Boolean) {
        Log.i(TAG, "toGetCruisePlan() $deviceId")
        viewModel.getCruisePlans(deviceId).subscribe(
            Consumer { cruisePlanModelBooleanPair: Pair<CruisePlanModel?, CruisePlanModel?>? ->
                //right
                if (link) {
                    binding.intervalLinkItem.setStatusText(formatPlanText(cruisePlanModelBooleanPair!!.first))
                } else {
                    binding.intervalItem1.setStatusText(formatPlanText(cruisePlanModelBooleanPair!!.first))
                    binding.intervalItem2.setStatusText(formatPlanText(cruisePlanModelBooleanPair.second))
                }
            },
            Consumer { throwable: Throwable? ->
                //error
                Log.i(TAG, "toGetCruisePlan error", throwable)
            })
    }

    private fun setSwitchesEnabled(enable: Boolean) {
        binding.switchCruise1.setSwitchButtonEnable(enable)
        binding.switchCruise2.setSwitchButtonEnable(enable)
        // Disabled switches are dimmed to 40% opacity while link mode owns the schedule.
        binding.switchCruise1.setAlpha(if (enable) 1.0f else 0.4f)
        binding.switchCruise2.setAlpha(if (enable) 1.0f else 0.4f)
    }

    private fun setChannelViews(isChecked: Boolean, channel: Int, singleMode: Int) {
        val interval_line = if (channel == 1) binding.line1 else binding.line2
        val rl_set_cruise = if (channel == 1) binding.rlSetCruise1 else binding.rlSetCruise2
        val intervalItem = if (channel == 1) binding.intervalItem1 else binding.intervalItem2
        // The separator line, the settings block and the plan row of one channel are always shown
        // or hidden together, based only on isChecked.
        interval_line.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        rl_set_cruise.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        intervalItem.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
    }

    private fun setCruiseModeView(channel: Int, singleMode: Int) {
        Log.i(TAG, "setCruiseModeView channel = $channel mode = $singleMode")
        val all_ground_checkbox =
            if (channel == 1) binding.checkboxAllGround1 else binding.checkboxAllGround2
        val pre_point_checkbox =
            if (channel == 1) binding.checkboxPrePoint1 else binding.checkboxPrePoint2
        // Only mode 1 checks all-ground. Any other value, including -1 for an off channel, checks
        // preset-point instead, so exactly one of the two boxes is always checked.
        if (singleMode == 1) {
            all_ground_checkbox.setChecked(true)
            pre_point_checkbox.setChecked(false)
        } else {
            all_ground_checkbox.setChecked(false)
            pre_point_checkbox.setChecked(true)
        }
    }

    private fun bindListeners() {
        binding.titlebar.backButton.setOnClickListener { finish() }
        //自定义设置
        binding.intervalItem1.setOnClickListener { CruisePlanActivity.launchWithChannel(this, 91, deviceId, 1) }
        binding.intervalItem2.setOnClickListener { CruisePlanActivity.launchWithChannel(this, 91, deviceId, 2) }
        //重新获取
        binding.switchCruise1.setOnReloadClickListener { v: View? -> loadTimeCruiseSwitch() }
        binding.switchCruise2.setOnReloadClickListener { v: View? -> loadTimeCruiseSwitch() }
        //开关切换
        binding.switchCruise1.setOnSwitchCheckedChangeListener { buttonView, isChecked ->
            Log.i(TAG, "onSwitchChecked item1 $isChecked")
            // The switch is passed on so setCruiseConf can mark it loaded on success or flip it
            // back on failure.
            binding.switchCruise1.setState(SwitchableSettingItem.State.LOADING)
            setCruiseConf(1, isChecked, binding.switchCruise1)
        }
        binding.switchCruise2.setOnSwitchCheckedChangeListener { buttonView, isChecked ->
            Log.i(TAG, "onSwitchChecked item2 $isChecked")
            binding.switchCruise2.setState(SwitchableSettingItem.State.LOADING)
            setCruiseConf(2, isChecked, binding.switchCruise2)
        }
        //全景巡航
        binding.checkboxAllGround1.setOnClickListener {
            // When the item already reports checked at click time, nothing is sent, so tapping the
            // current mode does not resend it.
            if (binding.checkboxAllGround1.isChecked) {
                Log.i(TAG, "checkAllGroundCruise1 相同值不重复设置")
                return@setOnClickListener
            }
            Log.d(TAG, "checkAllGroundCruise1 OnClick")
            // The mode is written into the packet first because setCruiseConf reads singleMode to
            // build cruiseMode. The checkboxes are then updated before the request returns.
            cruiseConfPair?.first?.setModePspAnd360(1)
            setCruiseConf(1, true, null)
            setCruiseModeView(1, 1)
        }
        binding.checkboxAllGround2.setOnClickListener {
            if (binding.checkboxAllGround2.isChecked) {
                Log.i(TAG, "checkAllGroundCruise2 相同值不重复设置")
                return@setOnClickListener
            }
            Log.d(TAG, "checkAllGroundCruise2 OnClick")
            cruiseConfPair?.second?.setModePspAnd360(1)
            setCruiseConf(2, true, null)
            setCruiseModeView(2, 1)
        }
        //预置点巡航
        binding.checkboxPrePoint1.setOnClickListener(View.OnClickListener {
            if (binding.checkboxPrePoint1.isChecked) {
                Log.i(TAG, "checkPrePointCruise1 相同值不重复设置")
                return@OnClickListener
            }
            Log.d(TAG, "checkPrePointCruise1 OnClick")
            // Preset-point goes through checkPsp, which may stop at a toast or the hint dialog
            // instead of sending anything.
            checkPsp(1)
        })
        binding.checkboxPrePoint2.setOnClickListener(View.OnClickListener {
            if (binding.checkboxPrePoint2.isChecked) {
                Log.i(TAG, "checkPrePointCruise2 相同值不重复设置")
                return@OnClickListener
            }
            Log.d(TAG, "checkPrePointCruise2 OnClick")
            checkPsp(2)
        })
        binding.switchLink.setOnSwitchCheckedChangeListener { uuid, isChecked ->
            Log.i(TAG, "onSwitchChecked CruiseLink $isChecked")
            // Turning link on needs confirmation, and cancelling unchecks the switch again.
            // Turning it off is sent at once.
            if (isChecked) {
                CommonDialog.create(this).hasTitleView(true).hasButtonCancel(true)
                    .setInfoTitle(R.string.link_cruise_dialog_tips)
                    .onDialogClick { dialog, view, which ->
                        if (which === CommonDialog.BUTTON.OK) {
                            binding.switchLink.setState(SwitchableSettingItem.State.LOADING)
                            setCruiseLink(true)
                        } else {
                            binding.switchLink.setSwitchChecked(false)
                        }
                        dialog.dismiss()
                    }
                    .show()
            } else {
                binding.switchLink.setState(SwitchableSettingItem.State.LOADING)
                setCruiseLink(false)
            }
        }
        binding.intervalLinkItem.setOnClickListener {
            Log.i(TAG, "to CruisePlanActivity channel = 0")
            CruisePlanActivity.launchWithChannel(this, 91, deviceId, 0)
        }
    }

    /**
     * Builds a CruiseConfModel with status 1 or 0, the channel, zero stay duration and the
     * packet's mode. A -1 mode (channel off) becomes mode 1. For example, enabling an off channel
     * 2 sends cruiseMode 1 and marks the packet with setModeStatus(1, 1).
     */
    private fun setCruiseConf(channel: Int, isChecked: Boolean, view: SwitchableSettingItem?) {
        if (cruiseConfPair == null) {
            Log.e(TAG, "setCruiseConf model = null")
            return
        } else {
            Log.i(TAG, "setCruiseConf isOpen = $isChecked channel = $channel")
        }
        // This reads the pair again with !!. The null check above is what makes that allowed here.
        val packet = if (channel == 1) cruiseConfPair!!.first else cruiseConfPair!!.second
        val confModel = CruiseConfModel()
        confModel.status = if (isChecked) 1 else 0
        confModel.channelNo = channel
        confModel.setHas_status(true)
        confModel.setHasStayDuration(true)
        confModel.stayDuration = 0
        confModel.cruiseMode =
            if (packet!!.singleMode != -1) packet.singleMode else 1
        // The local packet changes before the device answers. On failure, loadTimeCruiseSwitch
        // refetches and replaces cruiseConfPair with the device's values.
        packet.setModeStatus(confModel.cruiseMode, if (isChecked) 1 else 0)
        val finalView = view
        viewModel.setCruiseConf(deviceId, confModel).subscribe(
            {
                // On success the switch, the row visibility and the mode checkboxes all follow the
                // values just sent.
                finalView?.setState(SwitchableSettingItem.State.LOADED)
                setChannelViews(isChecked, channel, confModel.cruiseMode)
                setCruiseModeView(channel, confModel.cruiseMode)
            }
        ) { throwable ->
            finalView?.setSwitchAndMarkLoaded(!isChecked)
            Log.i(TAG, "setCruiseConf error $isChecked", throwable)
            loadTimeCruiseSwitch()
        }
    }

    /*
    * 设置智能联动
    * 成功后显示时间表视图.
    * */
    private fun setCruiseLink(check: Boolean) {
        // Disabling reloads the switch state, which calls loadCruisePlans(false) itself when
        // neither channel is linked, and then loads the plans once more. Enabling only shows the
        // shared plan row and loads the linked plan.
        viewModel.setCruiseEnabled(deviceId, check).subscribe(
            {
                if (!check) {
                    loadTimeCruiseSwitch()
                    loadCruisePlans(false)
                } else {
                    binding.lineLink.setVisibility(View.VISIBLE)
                    binding.intervalLinkItem.setVisibility(View.VISIBLE)
                    loadCruisePlans(true)
                }
                binding.switchLink.setState(SwitchableSettingItem.State.LOADED)
                // setLinkMode runs after both branches. On enable it hides the per-channel rows.
                // On disable it only re-enables the switches, and the reload brings back the rows.
                setLinkMode(check)
            }
        ) { throwable ->
            binding.switchLink.setSwitchAndMarkLoaded(!check)
            Log.i(TAG, "setCruiseLink error", throwable)
        }
    }

    /*
    * 设置智能联动相关的视图
    * */
    private fun setLinkMode(link: Boolean) {
        // Passing false only re-enables the switches and shows no rows. The caller must restore
        // per-channel visibility itself.
        setSwitchesEnabled(!link)
        if (link) {
            binding.line1.setVisibility(View.GONE)
            binding.line2.setVisibility(View.GONE)
            binding.intervalItem1.setVisibility(View.GONE)
            binding.intervalItem2.setVisibility(View.GONE)
            binding.rlSetCruise1.setVisibility(View.GONE)
            binding.rlSetCruise2.setVisibility(View.GONE)
        }
    }

    private fun showGuideHelp(view: View?, id: Int) {
        // The popup arrow sits bottom-left on a Chinese-language system and bottom-center
        // otherwise, with no offset.
        PopupWindowUtil.showPopupWindowNoOffset(this, view,
            if (LanguageUtil.isChineseSystem(VelravikApplication.get().local)) PopupWindowUtil.PopArrow.BOTTOM_LEFT else PopupWindowUtil.PopArrow.BOTTOM_CENTER,
            0, 0, id, null)
    }

    /*
   * PSP点数不够时, 显示没有足够PSP点的弹窗
   * */
    private fun showPspHintDialog(channel: Int) {
        val dialog = PspHintDialog(this)
        dialog.setCanceledOnTouchOutside(false)
        // Consuming the back key, together with disabling outside touches, means only the dialog's
        // own buttons can close it.
        dialog.setOnKeyListener { uuid, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                true
            } else false
        }
        dialog.setPspHintCallBack(object : PspHintDialog.PspHintCallback {
            override fun cancel() {}
            // Opens the device's video screen in PSP mode for this device and channel so points
            // can be added. The onResume reload then picks up the result.
            override fun onConfirm() {
                val intent: Intent = Intent()
                intent.setClass(this@DoubleSetTimeCruiseActivity,
                    AppHelper.getSmartHomeManager2().getVideoMainActivity(true))
                intent.putExtra("isForPsp", true)
                intent.putExtra("uuid", deviceId)
                intent.putExtra("channelSelect", channel)
                startActivity(intent)
            }
        })
        dialog.show()
    }

    /**
     * Only the first plan entry is shown, and an empty plan list gives the tip text. For example,
     * start "08:30:00" and end "00:00:00" give "08:30-24:00" plus the repeat line. A cross-day
     * plan puts the morrow label in parentheses before the end time.
     */
    private fun formatPlanText(planModel: CruisePlanModel?): String {
        var result = ""
        if (planModel!!.cr_plans.size == 0) {
            result = getString(R.string.cruise_plan_tip)
        } else {
            val repeatString =
                RepeatBean.getRepeatString(this, toWeekdays(planModel.cr_plans!![0].week))
            val startTime = formatTime(planModel.cr_plans!![0].start_time)
            var endTime = formatTime(planModel.cr_plans!![0].end_time)
            // An end of "00:00" is shown as "24:00" so a plan ending at midnight reads as running
            // to the end of the day.
            if (endTime == "00:00") {
                endTime = "24:00"
            }
            result =
                if (planModel.cr_plans!![0].isCrossDay) String.format("%s-(%s)%s\n%s", startTime,
                    getString(R.string.morrow), endTime, repeatString)
                else String.format("%s-%s\n%s", startTime, endTime, repeatString)
        }
        return result
    }

    /**
     * Drops the seconds only when the time splits into exactly three parts. "08:30:00" becomes
     * "08:30", while "08:30" and empty strings come back as they were. Trailing empty pieces are
     * removed first, so "08:30:" is left as it was.
     */
    fun formatTime(time: String): String {
        var formatTime = time
        if (!TextUtils.isEmpty(time)) {
            val dataArray =
                formatTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (dataArray.size == 3) formatTime = String.format("%s:%s", dataArray[0], dataArray[1])
        }
        return formatTime
    }

    /**
     * A day counts only when its value is exactly 1. Index 0 maps to Weekday.getWeekday(7), and
     * every other index maps to itself, so [1,1,0,0,0,0,1] gives days 7, 1 and 6 in that order.
     */
    private fun toWeekdays(dayArray: IntArray): List<Weekday> {
        val dayList: MutableList<Weekday> = ArrayList()
        for (idx in dayArray.indices) {
            val weekday: Weekday
            if (idx == 0) {
                if (dayArray[idx] == 1) {
                    weekday = Weekday.getWeekday(7)
                    dayList.add(weekday)
                }
            } else if (dayArray[idx] == 1) {
                weekday = Weekday.getWeekday(idx)
                dayList.add(weekday)
            }
        }
        return dayList
    }


}
