/*
 * Base for a device screen that needs the viewer's per-feature permissions before it runs the base
 * device sync. getIntentData reads the push message, the entry flag and the initial permissions.
 * onCreate then either trusts those and syncs at once, or observes the view model and starts
 * authentication. syncData2 grants everything on owner devices and otherwise fetches share
 * permissions. In both cases the subclass's applyPermissions runs first.
 */
package com.garviza.common.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.home.AccountViewModel
import com.garviza.common.activity.home.BaseDeviceHomeActivity
import com.garviza.common.databinding.ActivityGaltaNoBinding
import com.garviza.common.task.device.DeviceApiClient
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ShareUserPermissionHelper
import com.lanlevio.adapter.lemon.SharePermissionCallback
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.ProductFeature

abstract class BaseRecordActivity :
    BaseDeviceHomeActivity<ActivityGaltaNoBinding, AccountViewModel>() {

    var sharePermissionHelper: ShareUserPermissionHelper? = null

    /**
     * Read by applyPermissions: seeded from Intent extras, then set all true on owner devices or
     * replaced by the fetched share permissions.
     */
    var cloudPermission = false // 录像权限
    var messagePermission = false //报警权限
    var localPermission = false // 本地录像权限
    var videoCtrlPermission = false // 云台控制权限
    var talkPermission = false // 对讲权限

    /**
     * Once this is true, ensurePermissions runs its callback at once without a request.
     */
    var permissionsLoaded = false


    var pushMsg: PushMsg? = null

    /**
     * 消息id
     */
    var msgId: String? = null

    /**
     *是否在home页面
     */
    var formHome = true

    override fun getVariableId(): Int {
        return 1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_special_video
    }

    override fun isViewModelEnabled(): Boolean {
        return false
    }

    override fun getViewModelClass(): Class<AccountViewModel> {
        return AccountViewModel::class.java
    }

    override fun shouldSkipOrientation(): Boolean {
        // Returns true until the sync is done, and always while isPadLandscape is set; only
        // otherwise does the base rule decide.
        return if (isSyncDone && !isPadLandscape) {
            super.shouldSkipOrientation()
        } else true
    }

    override fun onNewDeviceIntent(intent: Intent) {
        super.onNewDeviceIntent(intent)
        // A new Intent replaces only the message fields; formHome and the permission flags keep
        // their earlier values.
        this.pushMsg = intent.getSerializableExtra("push_msg") as? PushMsg
        this.msgId = intent.getStringExtra("msgId")
    }

    override fun getIntentData() {
        super.getIntentData()

        this.pushMsg = intent.getSerializableExtra("push_msg") as? PushMsg
        this.msgId = intent.getStringExtra("msgId")

        // When the extra is missing, the screen counts as entered from home.
        formHome = intent.getBooleanExtra("formHome", true)

        cloudPermission = intent.getBooleanExtra("cloudPermission", false)
        messagePermission =
            intent.getBooleanExtra("messagePermission", false)
        localPermission = intent.getBooleanExtra("localPermission", false)
        videoCtrlPermission =
            intent.getBooleanExtra("videoCtrlPermission", false)
        talkPermission = intent.getBooleanExtra("talkPermission", false)
    }

    override fun initView() {
        super.initView()

        errorView.setTitleAndButtons(
            VelravikApplication.get().deviceName,
            { view -> onCloseClicked(view) },
            { view -> onRetryClicked(view) }
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isEventBusEnabled = true

        super.onCreate(savedInstanceState)

        DeviceApiClient.INSTANCE.cleanup()

        // When the base class asks for a rebuild, the rest of setup is skipped.
        if (rebuildAndFinishThis) {
            Log.i(simpleName, "onCreate rebuildAndFinishThis IpcCommonActivity")
            return
        }

        if (formHome) {
            // Because this is set, non-owner devices use the Intent permission flags as-is and no
            // request is sent.
            permissionsLoaded = true
            onRequestStart()
            switchContentVisibility(false)
            syncData2(3, ProductFeature.get().isOwnerDevice)
        } else {
            observeViewModel()
            startAuth()
        }
    }

    override fun syncData2(syncQos: Int, syncShareList: Boolean) {
        DeviceApiClient.INSTANCE.setCurrentDevice(DeviceCache.getInstance().getDevice(deviceId20))

        if (syncShareList) { // 属主设备的权限全开
            cloudPermission = true
            messagePermission = true
            localPermission = true
            videoCtrlPermission = true
            talkPermission = true
            // In both branches the subclass applies permissions before the base sync starts.
            applyPermissions()
            super.syncData2(syncQos, syncShareList)
        } else { // 分享或快速分享设备就要获取设备的权限
            // applyPermissions and the base sync run only after permissions arrive. On failure
            // neither runs and the error view with retry is shown instead.
            ensurePermissions {
                applyPermissions()
                super.syncData2(syncQos, syncShareList)
            }
        }
    }

    abstract fun applyPermissions()

    fun ensurePermissions(callback: () -> Unit) {
        if (permissionsLoaded) {
            callback.invoke()
        } else {
            // The helper is created once, and its callback captures the callback passed on that
            // first call, so later calls reuse it.
            if (sharePermissionHelper == null) {
                sharePermissionHelper = ShareUserPermissionHelper(object : SharePermissionCallback {
                    override fun onGetSharePermissionFailure(throwable: Throwable) {
                        showErrorView(getString(R.string.get_hmscode_failed), 0, true)
                    }

                    override fun onGetSharePermissionSuccess(
                        live: Boolean,
                        cloud: Boolean,
                        message: Boolean,
                        talk: Boolean,
                        videoCtrl: Boolean,
                        loacl: Boolean
                    ) {
                        Log.w(
                            simpleName, "onGetSharePermissionSuccess hasCloud=$cloud" +
                                    ",hasMessage=$message" +
                                    ",hasTalkPermission=$talk" +
                                    ",hasLoacl=$loacl" +
                                    " hasVideoCtrlPermission$videoCtrl"
                        )
                        // The flags are stored before the callback runs, so applyPermissions sees
                        // the fetched values.
                        permissionsLoaded = true
                        cloudPermission = cloud
                        messagePermission = message
                        localPermission = loacl
                        talkPermission = talk
                        videoCtrlPermission = videoCtrl

                        callback.invoke()

                    }

                })
            }
            // Sent on each call while permissions are not loaded, so each retry issues a new
            // request.
            sharePermissionHelper?.requestSharePermission(1005, deviceId20)

        }
    }

    companion object {

        /**
         * Retry restarts authentication rather than resuming the sync directly.
         */
        private fun BaseRecordActivity.onRetryClicked(view: View) {
            startAuth()
        }

        private fun BaseRecordActivity.onCloseClicked(view: View) {
            finish()
        }
    }
}
