/*
 * Turns callbacks from a LiveVideoPresenterImpl and an NpsCheckPresenterImpl into firmware,
 * auto-upgrade and cloud-service dialogs, and forwards state changes to the Delegate. The NPS path
 * starts in onGetRomVersion, which updates the cached device and, for eligible devices, calls
 * reportNpsDevice to start the check. onNpsStart then records hasNps and pushes it to the
 * messaging presenter and the pop-up. Display limits and counters are kept in AnalyticsTracker
 * keys built from DeviceKeyFactory.keyOf(deviceId), so they are tracked per device.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.text.TextUtils
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.dialog.AutoUpdateCommonDialog
import com.garviza.common.dialog.CloudSeviceCollectDialog
import com.garviza.common.dialog.FirmwareUpdateDialog
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.ProductFeature
import java.util.Locale

class DeviceUpgradePresenter(val context: Context, val deviceId: String, val view: BaseCallbackView, private val delegate: Delegate) : MessagingContracts.PresenterContract, NpsContract.NpsView {

    val tag: String = DeviceUpgradePresenter::class.java.simpleName

    /**
     * Set only by onNpsStart and never cleared in this class. reportStats copies it onto the
     * pop-up each time the pop-up is configured.
     */
    var hasNps = false
    /**
     * Records that showAutoUpgradeDialog returned early because the delegate disallowed the
     * prompt.
     */
    var autoUpgradePending = false
    private val presenter: MessagingContracts.ViewContract = LiveVideoPresenterImpl(this)
    /**
     * Holds the last http link received by reportStats, kept even when the pop-up is not shown.
     */
    var url: String? = null
    private val npsPresenter: NpsContract.NpsPresenterApi = NpsCheckPresenterImpl(this)
    /**
     * An eagerly built pop-up for activity links, separate from the lazily created
     * cloudServiceDialog below.
     */
    private val npsDialog = CloudSeviceCollectDialog(context, deviceId)

    /**
     * Created on first need and reused, so a dialog that is already showing is never shown twice.
     */
    private var firmwareDialog: FirmwareUpdateDialog? = null
    private var cloudServiceDialog: CloudSeviceCollectDialog? = null

    interface Delegate {
        fun isAutoUpgradeAllowed() : Boolean
        fun onDeviceUpdated(device: Device)
        fun setNpsShown(activity: Boolean)
        fun updateCloudServiceMarker(shown: Boolean, action: String? = null, category: String? = null, label: String? = null, value: String?= null)
        fun showError(code: Int)
    }
    override fun loading() {
        view.loading()
    }

    override fun cancelLoading() {
        view.cancelLoading()
    }

    override fun onNpsStart(isExist: Boolean) {
        hasNps = true
        NpsCheckPresenterImpl.hasNpsIcon = true
        delegate.setNpsShown(isExist)
        presenter.setEnabled(deviceId, hasNps)
        npsDialog.setHasNps(hasNps)
    }

    override fun reportStats(kind: Int, shouldShow: Boolean, popTimes: Int, remindInterval: Long, muteInterval: Long, activityId: String?, title: String?, content: String?, detail: String?, link: String?) {

        // Only links that start with http (which includes https) are handled; anything else leaves
        // url and the dialog untouched.
        if (!TextUtils.isEmpty(link) && link!!.startsWith("http")) {
            url = link
            if (!shouldShow) return
            if (npsDialog.isShowing) return
            if (!npsDialog.isShowing) {
                npsDialog.setHasNps(hasNps)
                npsDialog.setType(1)
                        .setTitle(title)
                        .setUrl(url)
                        .setOnDismissListener { dialog ->
                            // Earliest time the pop-up may be shown again
                            if (npsDialog.isNotShowChecked()) {
                                // With the do-not-show box ticked, the next allowed time is now
                                // plus muteInterval; otherwise it is now plus remindInterval. The
                                // key joins the device key and activityId.
                                AnalyticsTracker.putValueCommit("SP_CLOUD_SERVICE_ACTIVITIES", "pop_last_show_time_" + DeviceKeyFactory.keyOf(deviceId) + "_" + activityId, System.currentTimeMillis() + muteInterval)

                            } else {
                                AnalyticsTracker.putValueCommit("SP_CLOUD_SERVICE_ACTIVITIES", "pop_last_show_time_" + DeviceKeyFactory.keyOf(deviceId) + "_" + activityId, System.currentTimeMillis() + remindInterval)
                            }
                        }
                npsDialog.show()
                // Stores popTimes + 1, so the caller's popTimes is the count before this showing.
                AnalyticsTracker.putValueCommit("SP_CLOUD_SERVICE_ACTIVITIES", "pop_times_" + DeviceKeyFactory.keyOf(deviceId) + "_" + activityId, popTimes + 1)
            }
        }
    }

    override fun showAutoUpgradeDialog() {
        // When the delegate refuses, only the pending flag is set and no timestamp is written.
        if (!delegate.isAutoUpgradeAllowed()) {
            autoUpgradePending=true
            return
        }
        val now = DateDiffUtil.now()
        val lastTime = AnalyticsTracker.getLong("SP_CAMERA_AUTO_UPGRADE_TIMESTAMP_" + DeviceKeyFactory.keyOf(deviceId), 0L)
        // A missing timestamp reads as 0, which is far more than 7 days ago, so the first call
        // shows the dialog; a value stored 3 days ago returns early.
        val diff = DateDiffUtil.daysBetween(lastTime, System.currentTimeMillis())
        if (diff < 7) {
            Log.d(tag, "last auto upgrade show diff : $diff")
            return
        }
        val dialog = AutoUpdateCommonDialog.create(context)
                .hasTitleView(true)
                .hasButtonCancel(true)
                .setokButtonText(R.string.open)
                .onDialogClick { dialog, view, button ->
                    if (button == AutoUpdateCommonDialog.BUTTON.OK) presenter.removeItem(deviceId)

                    dialog.dismiss()
                }
        dialog.setTitle(context.getString(R.string.autoupdate))
        dialog.setInfoTitle(context.getString(R.string.autoupdatediaolog))
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // Written on show, whichever button is pressed later, so the seven-day wait starts now.
        AnalyticsTracker.putLong("SP_CAMERA_AUTO_UPGRADE_TIMESTAMP_" + DeviceKeyFactory.keyOf(deviceId), now)
    }

    override fun getCloudServiceActivityCommendation(action: String?, category: String?, label: String?, value: String?) {
        delegate.updateCloudServiceMarker(true, action, category, label, value)
    }
    override fun showCloudServiceCollect(key: String?): Boolean {
        // Returns true both when the dialog is already up and when it has just been shown.
        if (cloudServiceDialog?.isShowing == true) return true
        if (cloudServiceDialog == null) cloudServiceDialog = CloudSeviceCollectDialog(context, deviceId)
        if (cloudServiceDialog?.isShowing != true) {
            cloudServiceDialog?.show()
            return true
        }
        return false
    }

    override fun showFirmwareUpdate(title: String?, version: String?, message: String?) {
        if (firmwareDialog?.isShowing == true) {
            return
        }
        // Only owner devices, or any device in a preview build, get the prompt.
        if (ProductFeature.get().isOwnerDevice() || DebugConfig.instance.isPreviewBuild) {
            // Built once; later calls reuse it with the title, message and version captured by the
            // first call's callbacks.
            if (firmwareDialog == null) {
                val autoUpdate = ProductFeature.get().isAutoUpdateSupported() || ProductFeature.get().isSupportAutoUpdateNew()
                firmwareDialog = DialogHelper.createFirmwareUpdateDialog(
                        context,
                        title,
                        version,
                        message,
                        autoUpdate,
                        {

                            // Confirm opens the upgrade screen in preview builds and otherwise
                            // saves the choice as true; the second callback saves false.
                            if (DebugConfig.instance.isPreviewBuild) {
                                AppHelper.getSmartHomeManager2().toDeviceUpgradeActivity(context)
                            } else {
                                presenter.saveSettings(context, true, deviceId, version)
                            }
                        }, { presenter.saveSettings(context, false, deviceId, version) })
            }
            firmwareDialog?.show()
            // Runs after every show, recording the version offered for this device and raising the
            // app-wide flag.
            presenter.put(deviceId, version)
            VelravikApplication.get().isAlreadyShowFirmwareDialog = true
        }
    }

    override fun getComponents(): AppDependencies {
        return view.getComponents()
    }

    override fun setMiriZoIcon(code: Int) {
        delegate.showError(code)
    }

    override fun hideCloudActivityMark() {
        delegate.updateCloudServiceMarker(false)
    }

    override fun onGetRomVersion(romVer: String?) {
        val device = DeviceCache.getInstance().getDevice(deviceId)
        Log.w(tag, "nps device is null " + (device == null))
        Log.w(tag, "nps romVer " + romVer)
        Log.w(tag, "nps romVer2 " + device?.deviceRomCurVer)
        if (device != null) {
            device.deviceRomCurVer = romVer
            Log.w(tag, "nps romVer3 " + ProductFeature.get().device.deviceRomCurVer)
            delegate.onDeviceUpdated(device)
        }

        // NPS is checked only for non-shared devices with a non-empty hwNpsOffering and a non-null
        // romVer.
        if (!ProductFeature.get().isShareDevice() && !TextUtils.isEmpty(ProductFeature.get().hwNpsOffering)) {
            val sn = VelravikApplication.get().deviceSN
            Log.w(tag, "nps sn " + sn)
            if (romVer != null) reportNpsDevice(sn, romVer)
        } else Log.e(tag, " this device type no nps or first to lunch")
    }

    fun setGuideStep(deviceId: String, i: Int) {
        presenter.setCount(deviceId, i)
    }

    fun initUserGuide(){
        val device = DeviceCache.getInstance().getDevice(deviceId)
        // The guide step is removed only for a cached device that is not offline; a missing or
        // offline device is just logged.
        if (device != null && device.onlineType != OnlineType.OFFLINE) {
            presenter.deleteItem(deviceId)
        }else {
            Log.d(tag, "initUserGuide: device = <$device> ####  device.getOnlineType() = <${if (device == null) "NULL" else device.onlineType}>")
        }
    }

    private fun reportNpsDevice(sn: String, romVer: String) {
        val device = ProductFeature.get().getDevice()
        // No device, or a bind time of 0 or less, stops the check with only a log entry.
        if (device != null && device.deviceBindTime > 0) {
            device.sn = sn
            // The SN and bind time are committed under a store name derived from deviceId before
            // the check starts.
            AnalyticsTracker.putValueCommit(AppConstants.DeviceKeys.toSafeKey(deviceId), AppConstants.DeviceKeys.getDeviceSnKey(deviceId), sn)
            AnalyticsTracker.putValueCommit(AppConstants.DeviceKeys.toSafeKey(deviceId), AppConstants.DeviceKeys.getDeviceBindTimeKey(deviceId), device.getDeviceBindTime())
            val locale = context.getResources().getConfiguration().locale
            val country = locale.country
            val language = locale.language
            Log.w(tag, "nps device.getDeviceId() " + device.deviceId)
            Log.w(tag, "nps device.getSn() " + device.sn)
            npsPresenter.startNpsCheck(device.deviceBindTime, device.sn, romVer, language.lowercase(Locale.getDefault()), country, "33")
        } else {
            if (device == null) {
                Log.w(tag, "nps device null ")
            } else {
                Log.w(tag, "nps device.getDeviceBindTime() " + device.deviceBindTime)
            }
        }
    }

}
