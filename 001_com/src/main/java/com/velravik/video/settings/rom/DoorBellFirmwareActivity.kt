/*
 * Shows a doorbell's firmware state and drives a user-started upgrade through
 * DoorBellFirmwarePresenter, which reports back through the IDoorbellFirmwareView callbacks. Each
 * getUpgradeInfo callback goes to updateView, which picks a layout from the status in
 * UpgradeStatusHelper. While an upgrade runs, a Handler asks the presenter for the version every 4
 * s, and a 120 s timeout message ends it with a failure dialog. A ValueAnimator moves the progress
 * bar. The fields isUpgradeByUser and lastPercent, and the static FirmwaveChecker.PERCENT, are
 * shared across these paths, and resetUpgradeValue clears all three together.
 */
package com.velravik.video.settings.rom

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.garviza.foundation.logger.Log
import com.garviza.smarthome.R
import com.garviza.ui.TitleBar
import com.velravik.firmupgrade.checker.FirmwaveChecker
import com.velravik.firmupgrade.entity.DevFirmwaveInfo
import com.velravik.firmupgrade.helper.UpgradeStatusHelper
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader
import com.velravik.firmupgrade.util.UpgradeTypeUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.video.base.context.BaseActivity
import com.velravik.video.tip.CommonDialog
import com.zendanor.video.util.ToastUtil

/**
 * 门铃固件
 */
class DoorBellFirmwareActivity : BaseActivity(), IDoorbellFirmwareView {

    /**
     * The views are looked up on first use, so they may only be read after setContentView in
     * onCreate. The !! throws if the layout lacks the id.
     */
    private val tvFirmWareBackOrUpdate by lazy { findViewById<TextView>(R.id.tvFirmWareBackOrUpdate)!! }
    private val rlAutoUpdate by lazy { findViewById<RelativeLayout>(R.id.rlAutoUpdate)!! }
    private val swAutoUpdate by lazy { findViewById<Switch>(R.id.swAutoUpdate)!! }
    private val clUpgradeProgress by lazy { findViewById<ConstraintLayout>(R.id.clUpgradeProgress)!! }
    private val tvUpdateProgress by lazy { findViewById<TextView>(R.id.tvUpdateProgress)!! }
    private val pbFirmWareProgress by lazy { findViewById<ProgressBar>(R.id.pbFirmWareProgress)!! }
    private val tvFirmWareContent by lazy { findViewById<TextView>(R.id.tvFirmWareContent)!! }
    private val tvNeedUpdateFirmWareVersion by lazy { findViewById<TextView>(R.id.tvNeedUpdateFirmWareVersion)!! }
    private val tvNewFirmWareVersion by lazy { findViewById<TextView>(R.id.tvNewFirmWareVersion)!! }
    private val tvFirmWareTips by lazy { findViewById<TextView>(R.id.tvFirmWareTips)!! }
    private val llGradeSuccess by lazy { findViewById<LinearLayout>(R.id.llGradeSuccess)!! }
    private val llAlreadyNewVersion by lazy { findViewById<LinearLayout>(R.id.llAlreadyNewVersion)!! }
    private val rlNeedUpdateVersion by lazy { findViewById<RelativeLayout>(R.id.rlNeedUpdateVersion)!! }
    /**
     * Stays null when the intent has no "device_id" extra. Calls wrapped in mDeviceId?.apply are
     * then skipped.
     */
    private var mDeviceId: String? = null
    private var mFirmwarePresenter: DoorBellFirmwarePresenter? = null
    /**
     * Starts at 0, so startUpgrade refuses to run until showBatteryStatus has reported a value
     * above 20.
     */
    private var mBatteryValue: Int = 0
    /**
     * Holds no values at first. startAnimator replaces it, and cancel on this first instance has
     * nothing to stop.
     */
    private var mValueAnimator = ValueAnimator.ofInt()!!
    /**
     * Set to true by startUpgrade or poolCheckIfUpgrading. It stops poolCheckIfUpgrading from
     * restarting the poll, and it picks the button text in status 1 and the success banner in
     * status 0.
     */
    private var isUpgradeByUser = false //用户是否手动升级
    /**
     * Kept so that setAutoUpgradeFail can flip the switch back to the state before the user's
     * choice.
     */
    private var lastSelectedAutoUpgradeState = false   //自动升级状态
    /**
     * Written on each animation frame. startAnimator skips any animation whose end is not above
     * it, so the bar never moves backward.
     */
    private var lastPercent = 0  // 记录最后下载了多少
    private val mHandler: Handler = Handler(Handler.Callback {
        when (it.what) {
            POOL_CHECK_FIRMWARE -> { // 每4秒轮询检查固件版本
                mFirmwarePresenter?.apply {
                    mDeviceId?.apply {
                        checkUpgradeVersion(this)
                        // The poll posts itself again, so it runs until removePoolAndTimeoutCancel
                        // clears the handler.
                        mHandler.sendEmptyMessageDelayed(POOL_CHECK_FIRMWARE, 4000L)
                    }
                }
            }
            // Arrives 120 s after startUpgrade unless a status callback has cleared the handler
            // before then.
            CANCEL_CHECK_FIRMWARE -> {
                val error = getString(R.string.custom_error_timeout)
                showUpdateFailDialog(true, error)
                removePoolAndTimeoutCancel()
            }
        }
        // Returning true marks the message as handled.
        true
    })

    companion object {
        const val POOL_CHECK_FIRMWARE = 1
        const val CANCEL_CHECK_FIRMWARE = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_door_bell_firmware)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending poll and timeout messages and stops the animator, so none of them touch
        // views after the activity is gone.
        removePoolAndTimeoutCancel()
    }

    private fun init() {
        // The presenter is bound first because every later step in init calls it.
        mFirmwarePresenter = bindAutoClean<DoorBellFirmwarePresenter>(
                DoorBellFirmwarePresenter(this))
        mDeviceId = intent.getStringExtra("device_id")
        // PERCENT is static and outlives this screen, so it is cleared here to keep an earlier
        // upgrade's progress off this screen.
        FirmwaveChecker.PERCENT = 0
        mDeviceId?.apply { mFirmwarePresenter?.checkUpgradeVersion(this) }
        setTitle()
        checkDeviceBatteryIfNeed()
        tvFirmWareBackOrUpdate.setOnClickListener {
            // The button's label also serves as its mode: the back text closes the screen, and any
            // other text starts an upgrade.
            if (tvFirmWareBackOrUpdate.text == getString(R.string.ir_back)) {
                finish()
            } else {
                startUpgrade()
            }
        }
        val device = DeviceCache.getInstance().getDevice(mDeviceId)
        // The auto-update row is shown only when the cached device's features include the
        // auto-update flag.
        val isAutoUpgrade = device.features.contains(Feature.DANA_VIDEO_HAVE_SUPPORT_AUTO_UPDATE)
        Log.e("DoorbellFirmware", "isAutoUpgrade:$isAutoUpgrade")
        rlAutoUpdate.visibility = if (isAutoUpgrade) View.VISIBLE else View.GONE
        // The isPressed check keeps programmatic changes from getAutoUpgradeStatus and
        // setAutoUpgradeFail from opening the dialog.
        swAutoUpdate.setOnCheckedChangeListener { buttonView, isChecked ->
            // 只响应用户按下的操作
            if (buttonView.isPressed) {
                showAutoUpgradeDialog(isChecked)
            }
        }
        mFirmwarePresenter?.apply {
            mDeviceId?.apply {
                // The current setting comes back through getAutoUpgradeStatus.
                getAutoUpgradeDsp(this)
            }
        }
    }

    /**
     * Turning auto-upgrade on needs confirmation in a dialog, while turning it off goes to the
     * presenter at once. The chosen value is stored first so a failure can revert it.
     */
    private fun showAutoUpgradeDialog(isOpenAutoUpgrade: Boolean) {
        lastSelectedAutoUpgradeState = isOpenAutoUpgrade
        if (isOpenAutoUpgrade) {
            CommonDialog.create(this).hasTitleView(true)
                    .setInfoTitle(getString(R.string.doorbell_firmware_auto_upgrade_title)).hasTextView(true)
                    .setGravity(Gravity.CENTER).setTextInfo(getString(R.string.doorbell_firmware_auto_upgrade_content))
                    .setcancelButtonText(R.string.cancel)
                    .setokButtonText(R.string.open)
                    .onDialogClick { dialog, v, Btn ->
                        dialog.dismiss()
                        if (Btn == CommonDialog.BUTTON.OK) {
                            mDeviceId?.let { deviceId ->
                                mFirmwarePresenter?.setAutoUpgradeDsp(isOpenAutoUpgrade, deviceId)
                            }
                        } else {
                            // Cancel unchecks the switch. Because the switch is not pressed, this
                            // does not reopen the dialog.
                            swAutoUpdate.isChecked = false
                            lastSelectedAutoUpgradeState = false
                        }
                    }
                    .show()
        } else {
            mDeviceId?.let { deviceId ->
                mFirmwarePresenter?.setAutoUpgradeDsp(isOpenAutoUpgrade, deviceId)
            }
        }
    }

    private fun setTitle() {
        findViewById<TitleBar>(R.id.title)!!.setLeftIconClickListener { finish() }

    }


    /**
     * 查询电量
     */
    private fun checkDeviceBatteryIfNeed() {
        if (DeviceCache.getInstance().getDevice(mDeviceId) != null) {
            // The result comes back through showBatteryStatus.
            mFirmwarePresenter?.checkDeviceBatteryInfo(mDeviceId)
        }
    }

    private fun removePoolAndTimeoutCancel() {
        mValueAnimator.cancel()
        // Passing null removes every message on this handler, which stops both the poll and the
        // pending timeout.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 电量大于20%才可以升级
     */
    private fun startUpgrade() {
        // 20 is refused and 21 is allowed. showBatteryStatus warns only below 20, so at exactly 20
        // the toast appears here and not there.
        if (mBatteryValue <= 20) {
            ToastUtil.show(this, getString(R.string.warn_message_low_battery))
            return
        }
        // Clears isUpgradeByUser, PERCENT and lastPercent before the flag is set to true again, so
        // a retry starts the bar from 0.
        resetUpgradeValue()
        mValueAnimator.cancel() // 停止之前的进度动画
        isUpgradeByUser = true
        FirmwaveUpgrader.upgrade(applicationContext, UserCache.getCache().user.accountName, mDeviceId,
                UpgradeTypeUtil.getUpgradeType(mDeviceId))
        // The first check runs at once and then repeats every 4 s until a final status or the
        // timeout.
        mHandler.sendEmptyMessage(POOL_CHECK_FIRMWARE)
        /**
         * 升级120s超时
         */
        mHandler.sendEmptyMessageDelayed(CANCEL_CHECK_FIRMWARE, 120_000L)
        clUpgradeProgress.visibility = View.VISIBLE
        // Moves the bar to 10% over 5.2 s so it shows motion before the device reports a real
        // percent.
        startAnimator(0, 10, 5200)
    }

    /**
     * 显示progress动画
     *
     * @param start    起点
     * @param end      终点
     * @param duration 时间
     */
    private fun startAnimator(start: Int, end: Int, duration: Long) {
        // For example, if lastPercent is 15 and end is 10, the call returns and the bar stays at
        // 15.
        if (lastPercent >= end) return //已有进度不小于动画终点时不显示动画
        mValueAnimator.cancel()
        // The old animator is cancelled before it is replaced, so two animators never write to the
        // bar at once.
        mValueAnimator = ValueAnimator.ofInt(start, end)
        mValueAnimator.duration = duration
        mValueAnimator.addUpdateListener { animation ->
            tvUpdateProgress.text = getString(R.string.doorbell_firmware_updateing, animation.animatedValue as Int) + "%"
            pbFirmWareProgress.progress = animation.animatedValue as Int
            lastPercent = animation.animatedValue as Int
        }
        mValueAnimator.start()
    }

    /**
     * 显示升级失败的提示
     *
     * @param isTimeOut 是否时超时了
     * @param error     错误提示
     */
    private fun showUpdateFailDialog(isTimeOut: Boolean, error: String) {
        // A timeout shows the given text as it is, and any other failure formats it as an error
        // code. Retry goes back through startUpgrade, battery check included, while cancel hides
        // the progress and restores the upgrade button.
        CommonDialog.create(this).hasTitleView(true)
                .setInfoTitle(getString(R.string.firmware_update_failed)).hasTextView(true)
                .setGravity(Gravity.CENTER).setTextInfo(if (isTimeOut) error else getString(R.string.error_code, error))
                .setcancelButtonText(R.string.cancel)
                .setokButtonText(R.string.firmware_retry)
                .onDialogClick { dialog, v, Btn ->
                    dialog.dismiss()
                    if (Btn == CommonDialog.BUTTON.OK) {
                        startUpgrade()
                    } else {
                        resetUpgradeValue()
                        mValueAnimator.cancel()
                        clUpgradeProgress.setVisibility(View.GONE)
                        tvFirmWareBackOrUpdate.setText(getString(R.string.firmware_update_now))
                    }
                }.show()
    }

    /**
     * reset进度
     */
    private fun resetUpgradeValue() {
        isUpgradeByUser = false
        FirmwaveChecker.PERCENT = 0
        lastPercent = 0
    }

    /**
     * Runs when a callback reports a running status that this screen did not start. It removes any
     * earlier messages, so no 120 s timeout is set on this path. Setting the flag keeps later
     * callbacks from restarting the poll and the 0–20 animation.
     */
    private fun poolCheckIfUpgrading() {
        if (!isUpgradeByUser) {
            removePoolAndTimeoutCancel()
            mHandler.sendEmptyMessage(POOL_CHECK_FIRMWARE) // 轮询开始
            isUpgradeByUser = true
            startAnimator(0, 20, 5200)
        }
    }

    /**
     * 更新UI
     */
    private fun updateView(devFirmwareInfo: DevFirmwaveInfo?, list: List<DevFirmwaveInfo>) {
        val upgradeType = UpgradeTypeUtil.getUpgradeType(mDeviceId)
        val romStatus = UpgradeStatusHelper.getUpgradeStatus(applicationContext, mDeviceId)
        Log.i("FirmwareActivity", "upgradeType: $upgradeType romStatus: $romStatus" + "Progress:" + FirmwaveChecker.PERCENT)
        // Throws if results is empty. The change log shown is always taken from the first entry.
        val newestFirmwaveInfo = list.get(0)
        tvFirmWareContent.setText(newestFirmwaveInfo.newestFirmwaveInfo.romChangeLog)
        // Kotlin string templates print "null" for a missing version in this line, while the next
        // line's !! throws instead.
        tvNeedUpdateFirmWareVersion.text = getString(R.string.doorbell_firmware_version) + devFirmwareInfo?.currentFirmwaveInfo?.romVersion +
                " " + getString(R.string.firmware_can_update_to) +
                " " + devFirmwareInfo?.newestFirmwaveInfo?.romVersion
        tvNewFirmWareVersion.setText(resources.getString(R.string.doorbell_firmware_version) + devFirmwareInfo!!.currentFirmwaveInfo.romVersion)
        // For any other upgrade type only the texts above change, and visibility is left as it
        // was.
        if (upgradeType == 4) {
            when (romStatus) {
                6 -> {
                    tvFirmWareBackOrUpdate.setText(getString(R.string.ir_back))
                    llGradeSuccess.visibility = View.GONE
                    llAlreadyNewVersion.visibility = View.GONE
                    rlNeedUpdateVersion.visibility = View.VISIBLE
                    clUpgradeProgress.visibility = View.VISIBLE
                    tvFirmWareTips.visibility = View.VISIBLE
                    // Also shows the back label, so tapping the button during this status closes
                    // the screen rather than starting another upgrade.
                    poolCheckIfUpgrading()
                }
                1 -> {
                    // The button offers an upgrade only when this screen has not already started
                    // one.
                    tvFirmWareBackOrUpdate.setText(if (isUpgradeByUser) getString(R.string.ir_back) else getString(R.string.firmware_update_now))
                    llGradeSuccess.visibility = View.GONE
                    llAlreadyNewVersion.visibility = View.GONE
                    rlNeedUpdateVersion.visibility = View.VISIBLE
                    clUpgradeProgress.visibility = if (isUpgradeByUser) View.VISIBLE else View.GONE
                    tvFirmWareTips.visibility = View.VISIBLE
                }
                5 -> {
                    // Same layout as status 6, but the button text is left as it was.
                    poolCheckIfUpgrading()
                    llGradeSuccess.visibility = View.GONE
                    llAlreadyNewVersion.visibility = View.GONE
                    rlNeedUpdateVersion.visibility = View.VISIBLE
                    clUpgradeProgress.visibility = View.VISIBLE
                    tvFirmWareTips.visibility = View.VISIBLE
                }
                2 -> {
                    poolCheckIfUpgrading()
                    tvFirmWareBackOrUpdate.setText(getString(R.string.ir_back))
                    llGradeSuccess.visibility = View.GONE
                    llAlreadyNewVersion.visibility = View.GONE
                    rlNeedUpdateVersion.visibility = View.VISIBLE
                    clUpgradeProgress.visibility = View.VISIBLE
                    tvFirmWareTips.visibility = View.VISIBLE
                    // For example, lastPercent 10 and PERCENT 45 animate 10→45 over 3.2 s. On a
                    // first callback with both at 0, the 0→20 animation just started by
                    // poolCheckIfUpgrading keeps running because this call returns early.
                    startAnimator(lastPercent, FirmwaveChecker.PERCENT, 3200)
                }
                4 -> {
                    // Stops polling before the failure dialog opens so the timeout dialog cannot
                    // follow it. A null errorCode is shown as "null".
                    removePoolAndTimeoutCancel()
                    tvFirmWareBackOrUpdate.setText(getString(R.string.firmware_update_now))
                    llGradeSuccess.visibility = View.GONE
                    llAlreadyNewVersion.visibility = View.GONE
                    rlNeedUpdateVersion.visibility = View.VISIBLE
                    clUpgradeProgress.visibility = View.GONE
                    tvFirmWareTips.visibility = View.VISIBLE
                    showUpdateFailDialog(false, newestFirmwaveInfo.newestFirmwaveInfo?.errorCode.toString())
                }
                0 -> {
                    tvFirmWareBackOrUpdate.setText(getString(R.string.ir_back))
                    removePoolAndTimeoutCancel()
                    // Reads isUpgradeByUser before resetUpgradeValue clears it below. With the
                    // order swapped, the success banner would never appear.
                    llGradeSuccess.visibility = if (isUpgradeByUser) View.VISIBLE else View.GONE
                    llAlreadyNewVersion.visibility = View.VISIBLE
                    rlNeedUpdateVersion.visibility = View.GONE
                    clUpgradeProgress.visibility = View.GONE
                    tvFirmWareTips.visibility = View.GONE
                    resetUpgradeValue()
                }
                else -> {
                }
            }


        }
    }

    override fun showBatteryStatus(value: Int) {
        // Stored for the check in startUpgrade.
        mBatteryValue = value
        if (value < 20) {
            ToastUtil.show(this, getString(R.string.warn_message_low_battery))
        }
    }

    override fun getUpgradeInfo(devFirmwareInfo: DevFirmwaveInfo?, wifiFirmwareInfo: DevFirmwaveInfo?, results: List<DevFirmwaveInfo>) {
        // The Wi-Fi firmware info is ignored. Only the device info and the result list reach the
        // view.
        updateView(devFirmwareInfo, results)
    }


    override fun getAutoUpgradeStatus(isOpen: Boolean) {
        // Set programmatically, so the pressed check in init keeps the dialog closed.
        swAutoUpdate.isChecked = isOpen
    }

    override fun setAutoUpgradeSuccess() {
    }

    override fun setAutoUpgradeFail(error: String) {
        // If the user turned the switch on, the stored state is true, so on failure it becomes
        // false and the switch is unchecked again.
        lastSelectedAutoUpgradeState = !lastSelectedAutoUpgradeState
        swAutoUpdate.isChecked = lastSelectedAutoUpgradeState
        toast(getString(R.string.set_fail))
    }
}
